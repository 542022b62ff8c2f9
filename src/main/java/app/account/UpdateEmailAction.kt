/*
 * Sends the new email for the signed-in user to the user API, then posts a success toast and
 * writes the returned address into account. On any failure an error toast is sent and the function
 * returns early, so account keeps the old email.
 */
package app.account

import api.SourceResolver
import app.errors.ApiException
import app.notice.MessageLevel

import kotlinx.coroutines.flow.update

import ru.zenvavo.client.model.Toast

internal suspend fun AccountViewModel.updateEmailAction(email: String) {
    val newEmail = try {
        val api = apiProvider.userApi
        val source = SourceResolver.defaultSource.siteId
        val userId = session.user!!.id

        // Сменить email адрес
        api.changeEmail(userId, source, email)
    } catch (error: Throwable) {
        val event = eventSender()

        when (error) {
            is ApiException -> event.send(error.toast)
            else -> event.send(
                Toast.error("Произошла ошибка.")
            )
        }

        error.printStackTrace()

        return
    }

    val event = eventSender()
    val toast = Toast(MessageLevel.SUCCESS, "Email обновлён")
    event.send(toast)

    // Because copy is called through ?., a null account stays null. If the account was never
    // loaded, no account is created here.
    account.update { value ->
        value?.copy(email = newEmail)
    }
}
