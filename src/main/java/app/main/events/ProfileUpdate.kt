/*
 * Uploads the optional background and avatar images, sends the results with the user data to
 * update the profile, and then fetches the user again from the default source. The fetched user
 * rebuilds the stored AuthUser and then becomes the user state before an info toast is sent.
 * Cancellation is rethrown, API errors become toasts, and other failures are only printed.
 */
package app.main.events

import app.auth2.AuthSession
import api.SourceResolver
import network.ApiException
import kotlin.coroutines.cancellation.CancellationException
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.AuthUser
import ru.zenvavo.client.model.user.LibUserExtended

internal class ProfileUpdate(
    private val backgroundBytes: ByteArray?,
    private val repository: SessionViewModel,
    private val avatarBytes: ByteArray?,
    private val userData: LibUserExtended,
) {
    suspend operator fun invoke() {
        try {
            // Загружаем фон, если он выбран
            val background = if (backgroundBytes != null) {
                // Both upload results stay null when no bytes were chosen, and null is passed on
                // to updateProfile as is.
                repository.uploadAvatar(backgroundBytes, "background")
            } else null

            // Загружаем аватар, если он выбран
            val avatar = if (avatarBytes != null) {
                repository.uploadAvatar(avatarBytes, "avatar")
            } else null

            val source = SourceResolver.defaultSource

            // Обновляем профиль
            repository.api.userApi.updateProfile(
                source.url,
                userData,
                background,
                avatar
            )

            // Обновляем данные пользователя
            val response = repository.api.userApi
                .getUser(userData.id, source.url)

            // Обновляем авторизационные данные
            val currentUser = repository.authManager.authUser
            // Account dates are kept from the current user, not from the response; both are null
            // when authUser is null.
            val updatedAuthUser = AuthUser(
                response.id,
                response.username,
                response.avatar,
                response.email,
                response.premium,
                response.roles,
                response.teams,
                currentUser?.createdAt,
                currentUser?.updatedAt,
            )

            // The stored user and the session token are updated only when the rebuilt user is not
            // equal to the current one, so an unchanged profile leaves the session as it is.
            if (repository.authManager.authUser != updatedAuthUser) {
                repository.authManager.authUser = updatedAuthUser
                AuthSession.updateUserToken(repository.authManager)
            }

            repository.userState.value = response

            repository.stateStore.send(
                Toast.info("Профиль обновлён")
            )
        } catch (t: Throwable) {
            // Rethrown first so the calling coroutine still stops on cancellation, rather than
            // being treated as an error.
            if (t is CancellationException) throw t
            if (t is ApiException) {
                repository.stateStore.send(
                    t.toast
                )
            }
            t.printStackTrace()
        }
    }
}
