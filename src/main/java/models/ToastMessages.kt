package models

import app.notice.MessageLevel
import ru.zenvavo.client.model.Toast

/** Builds the informational in-app toasts. */
object ToastMessages {

    @JvmStatic
    fun of(message: String): Toast = Toast(MessageLevel.INFO, message)
}
