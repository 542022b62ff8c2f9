/*
 * Restores a signed-in session from stored data and refreshes its token when needed. It reads the
 * access token from preferences and the newest user_state row from the database, then sets
 * authUser, token and tokenSavedAt. It calls logout when the creation date is past 58 days, or
 * when a refresh is due and no refresh token is stored. Any exception is caught by runCatching and
 * printed, and the caller gets a failed Result.
 */
package app.auth2

import android.os.CancellationSignal
import app.cache.dao.QueryCallable
import androidx.room.RoomSQLiteQuery
import app.models.UserInfo
import app.util.AppUtils
import app.time.isTimedOut
import auth.TokenModel
import ru.zenvavo.client.model.user.AuthUser
import java.util.concurrent.TimeUnit

internal suspend fun AuthSession.refreshTokens(): Result<Unit> = runCatching {
    // A token already in memory means the session is live, so nothing is reloaded.
    if (token != null) return@runCatching

    // Without a stored access token there is nothing to restore, and the session stays signed out.
    val accessToken = prefs.preferenceStore.stringPreference("auth").value ?: return@runCatching
    // Latest stored user state
    val userStateDao = database.getThirdDao()
    // Zero bind arguments; the single newest row by writeTime is enough.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM user_state ORDER BY writeTime DESC LIMIT 1", 0)
    val userInfo = AppUtils.executeWithCancellation(
        userStateDao.database,
        false,
        CancellationSignal(),
        QueryCallable(userStateDao, query, 0)
    ) as UserInfo? ?: return@runCatching
    val user = AuthUser(
        userInfo.id,
        userInfo.username,
        userInfo.avatarUrl,
        userInfo.email,
        createdAt = userInfo.createdAt,
        updatedAt = userInfo.lastSeenAt
    )
    val oldCreateDate = user.createdAt
    val oldUpdateDate = user.updatedAt
    // If either date is missing the session is left unrestored, but logout is not called.
    if (oldCreateDate == null || oldUpdateDate == null) {
        return@runCatching
    }
    // Sessions older than 58 days are logged out
    if (isTimedOut(oldCreateDate, TimeUnit.DAYS.toMillis(58))) {
        logout()
        return@runCatching
    }
    authUser = user
    val refreshToken = prefs.preferenceStore.stringPreference("refresh").value
    val duration = (prefs.expirationPreference().value as Number).toLong()
    token = TokenModel(accessToken, refreshToken, duration)
    // The user's last-seen time stands in as the moment the token was saved.
    tokenSavedAt = oldUpdateDate
    val timeInMillis = checkNotNull(tokenSavedAt)
    // Refresh once less than two days of the token lifetime remain
    val timeout = TimeUnit.SECONDS.toMillis(duration - TimeUnit.DAYS.toSeconds(2))
    if (isTimedOut(timeInMillis, timeout)) {
        val refreshToken = token?.refreshToken
        if (refreshToken != null) {
            AuthSession.refreshAuth(this@refreshTokens, refreshToken)
        } else {
            logout()
        }
    }
}.onFailure {
    it.printStackTrace()
}
