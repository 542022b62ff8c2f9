/*
 * Keeps the signed-in user and OAuth token in memory, persists tokens to preferences and user rows
 * to the database, and renews tokens over HTTP. refreshAuth calls requestRefreshToken, then stores
 * the new token, timestamps and saved preferences. Any failure other than a network error or
 * cancellation ends the session through logout. logout clears the preferences, then the database,
 * then the in-memory state, and runs onLogout last. Each assignment to authUser is reported to
 * onUserChanged.
 */
package app.auth2

import api.ApiConfig
import api.SourceResolver
import app.models.UserInfo
import app.cache.dao.TransactionCallable
import app.dao.DaoTask
import app.util.AppUtils
import app.ui2.HttpRequests as ApiRequests
import app.work.data.RequestHeaders
import auth.TokenModel
import auth.PkceChallenge as TokenStore
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import java.util.concurrent.TimeUnit
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.client.model.user.AuthUser
import ru.zenvavo.client.model.user.LibUser

class AuthSession(db: LibDatabase, flowPreferences: AppPreferences, okHttpClient: OkHttpClient) {

    val database = db
    val prefs = flowPreferences
    val httpClient = okHttpClient

    val tokenStore: TokenStore by lazy {
        TokenStore()
    }

    var authUser: AuthUser? = null
        set(value) {
            // The callback fires on every assignment, including the null set by logout and a
            // reassignment of the same user.
            field = value
            onUserChanged?.invoke(value)
        }

    /** Called with the new user each time authUser changes (MainActivity binds its header). */
    var onUserChanged: ((LibUser?) -> Unit)? = null

    /** The signed-in user, null when logged out (the screens read it as user or currentUser). */
    val user: AuthUser? get() = authUser
    val currentUser: AuthUser? get() = authUser

    var token: TokenModel? = null
    var tokenSavedAt: Long? = null

    var onLogout: (suspend () -> Unit)? = null

    /**
     * Checks only the in-memory token, not its expiry or the saved "auth" preference.
     */
    val hasToken get() = token != null

    /** The call forms the screens use for [hasToken]. */
    fun hasToken(): Boolean = hasToken
    fun isLoggedIn(): Boolean = hasToken
    fun isAuthorized(): Boolean = hasToken
    fun isAuthenticated(): Boolean = hasToken

    suspend fun logout() {
        // Saved tokens go first, so a failure later in logout still leaves no stored credentials
        // to restore.
        prefs.preferenceStore.stringPreference("auth").delete()
        prefs.preferenceStore.stringPreference("refresh").delete()
        prefs.expirationPreference().delete()
        database.getThirdDao().let { AppUtils.executeInTransaction(it.database, TransactionCallable(it, 2)) }
        authUser = null
        token = null
        tokenSavedAt = null
        // Runs last, so the callback sees user, token and tokenSavedAt already cleared.
        onLogout?.invoke()
    }

    /** Ends the session once the app's data has been cleared (ClearDatabaseJob): the same as logging out. */
    suspend fun clearSession() = logout()

    suspend fun requestRefreshToken(refreshToken: String): TokenModel {
        val request = JSONObject()
        request.put("grant_type", "refresh_token")
        // toInt throws on a non-numeric client id, and refreshAuth's Throwable branch then logs
        // out.
        request.put("client_id", ApiConfig.clientId.toInt())
        request.put("refresh_token", refreshToken)
        request.put("scope", JSONObject.NULL)
        // A derived client with 5-second timeouts, so the shared client's settings stay unchanged.
        val client = httpClient.newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build()
        val url = "https://" + ApiConfig.host + "/api/auth/oauth/token"
        val body = request.toString()
        // Carries the current access token, which may be null.
        val headers = RequestHeaders.create(
            SourceResolver.defaultSource.baseUrl, token?.accessToken, true
        ).toHeaders()
        val res = ApiRequests.requestWithBody(
            client, url, body, headers, 1, ApiRequests.JSON_MEDIA_TYPE, true
        )
        // getString throws JSONException when a key is missing, so data is null only when the
        // response itself is null.
        val data = res?.getString("access_token")
        if (data != null) {
            return TokenModel(
                data, res.getString("refresh_token"),
                res.getLong("expires_in")
            )
        }
        // Reached on a null response; refreshAuth treats it as a failed refresh.
        throw JSONException("JSON data is null")
    }

    suspend fun saveUser(user: AuthUser, tokens: TokenModel?) {
        // The save time in milliseconds becomes the stored score.
        val accountUpdatedAt = Date().time
        val userInfo = UserInfo(
            id = user.id, username = user.username,
            avatarUrl = user.avatar, email = null,
            createdAt = user.createdAt, lastSeenAt = user.updatedAt,
            score = accountUpdatedAt
        )
        database.getThirdDao().let { AppUtils.executeInTransaction(it.database, DaoTask(it, 8, userInfo)) }
        // With null tokens only the user row is written.
        tokens?.let { saveTokens(it) }
    }

    fun saveTokens(tokens: TokenModel) {
        val prefs = prefs
        prefs.preferenceStore.stringPreference("auth").set(tokens.accessToken)
        prefs.preferenceStore.stringPreference("refresh").set(tokens.refreshToken)
        // Stores the expires_in value exactly as the server sent it.
        prefs.expirationPreference().set(tokens.expiresIn)
    }

    companion object {

        @JvmStatic
        suspend fun refreshAuth(session: AuthSession, refreshToken: String) {
            try {
                // The token is assigned before the !! read at the end of the block, so saveTokens
                // receives the new value.
                session.token = session.requestRefreshToken(refreshToken)
                val time = Date().time
                session.authUser?.updatedAt = time
                session.tokenSavedAt = time
                session.saveTokens(session.token!!)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it never counts as a failed refresh that would log
                // the user out.
                throw e
            } catch (e: IOException) {
                // A network failure keeps the current session for a later retry
                e.printStackTrace()
            } catch (e: Throwable) {
                // A failed refresh ends the current session
                if (session.hasToken) {
                    // Logs out only while a token is held, so a failure with no session does
                    // nothing beyond logging.
                    session.logout()
                }
                e.printStackTrace()
            }
        }

        suspend fun updateUserToken(session: AuthSession) {
            // Throws NullPointerException when no user is signed in; a null token saves only the
            // user.
            val user = session.authUser!!
            val token = session.token
            session.saveUser(user, token)
        }
    }
}
