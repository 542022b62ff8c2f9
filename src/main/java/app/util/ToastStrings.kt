package app.util

import app.notice.MessageLevel
import ru.zenvavo.client.model.Toast

/** An error toast with this text. */
fun String.showErrorToast(): Toast = Toast(MessageLevel.ERROR, this)

/** An info toast with this text. */
fun String.showInfoToast(): Toast = Toast(MessageLevel.INFO, this)
