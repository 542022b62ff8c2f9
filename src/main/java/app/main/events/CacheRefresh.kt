/*
 * Exchanges the stored authorization code, together with the token store's code verifier, for an
 * access token. The token is saved with the current time, the user profile is loaded, and
 * AuthorState is sent to the state store. Any failure is sent as a toast instead: ApiException's
 * own toast, or otherwise the throwable's message, falling back to a fixed text when that message
 * is null.
 */
package app.main.events

import api.SourceResolver
import network.ApiException
import java.util.Date
import ru.zenvavo.client.model.Toast

internal class CacheRefresh(
    private val repository: SessionViewModel,
    private val code: String,
) {
    private val authManager by lazy { repository.authManager }

    suspend operator fun invoke() {
        try {
            val oauthApi = repository.api.oAuthApi

            val source = SourceResolver.defaultSource

            val value = oauthApi.requestAccessToken(
                token = source.url,
                code = code,
                codeVerifier = authManager.tokenStore.codeVerifier
            )

            authManager.token = value
            // Epoch milliseconds taken right after the token is stored.
            authManager.tokenSavedAt = Date().time

            repository.loadUserProfile()

            repository.stateStore.send(
                AuthorState
            )
        } catch (t: Throwable) {
            if (t is ApiException) {
                repository.stateStore.send(
                    t.toast
                )
            } else {
                repository.stateStore.send(
                    Toast.error(t.message ?: "JSON Parsing Error")
                )
            }
            t.printStackTrace()
        }
        // Sits outside the try/catch, so the pending challenge code is reset whether or not the
        // exchange succeeded.
        authManager.tokenStore.pendingTabChallengeCode = ""
    }
}
