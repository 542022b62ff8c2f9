/*
 * Calls the silent check for the default source, and logs out on the IO dispatcher only if that
 * call returns normally. Any throwable instead sends a generic error toast and returns early, so
 * the session is kept.
 */
package app.main.events

import api.SourceResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.Toast

internal class ErrorCheck(
    private val repository: SessionViewModel
) {
    suspend operator fun invoke() {
        try {
            repository.api.oAuthApi.checkSilentToast(
                SourceResolver.defaultSource.url
            )
        } catch (t: Throwable) {
            repository.stateStore.send(
                Toast.error(
                    "Произошла ошибка"
                )
            )
            t.printStackTrace()
            return
        }
        withContext(Dispatchers.IO) {
            repository.authManager.logout()
        }
    }
}
