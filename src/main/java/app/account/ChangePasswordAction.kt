package app.account

import api.SourceResolver
import app.errors.ApiException

import ru.zenvavo.client.model.Toast

/**
 * Сменяет пароль текущего пользователя и сообщает о результате
 *
 * @param currentPassword текущий пароль
 * @param newPassword новый пароль
 * @param repeatPassword повторный пароль
 * */
internal suspend fun AccountViewModel.changePasswordAction(
    currentPassword: String,
    newPassword: String,
    repeatPassword: String
) {
    // Any failure, including a missing session user from !!, ends here. ApiException shows its own
    // toast, anything else a generic one
    try {
        val api = apiProvider.userApi
        val source = SourceResolver.defaultSource.siteId
        val userId = session.user!!.id

        // Сменить пароль
        api.changePassword(
            token = source,
            userId = userId,
            currentPassword = currentPassword,
            password = newPassword,
            confirmPassword = repeatPassword
        )
    } catch (error: Throwable) {
        val event = eventSender()

        when (error) {
            is ApiException -> event.send(error.toast)
            else -> event.send(
                Toast.error("Произошла ошибка.")
            )
        }

        error.printStackTrace()

        // Returning skips PasswordChangedEvent, so the form keeps its input
        return
    }

    eventSender().send(PasswordChangedEvent)
}
