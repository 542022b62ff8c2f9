package app.notice

import org.json.JSONObject
import ru.zenvavo.client.model.Toast

/**
 * Builds the app's [Toast] messages. A plain message is an error toast; [success] and
 * [createSuccess] build a success one; a server toast (`{"type": ..., "message": ...}`) keeps its
 * level.
 */
object ToastFactory {

    @JvmStatic
    fun create(message: String): Toast = Toast(MessageLevel.ERROR, message)

    @JvmStatic
    fun createToast(message: String): Toast = create(message)

    @JvmStatic
    fun fromMessage(message: String): Toast = create(message)

    @JvmStatic
    fun error(message: String): Toast = create(message)

    @JvmStatic
    fun make(message: String): Toast = create(message)

    @JvmStatic
    fun success(message: String): Toast = Toast(MessageLevel.SUCCESS, message)

    @JvmStatic
    fun createSuccess(message: String): Toast = success(message)

    /** A toast the server sent; an unknown type is shown as an error. */
    @JvmStatic
    fun fromJson(json: JSONObject): Toast {
        val level = MessageLevel.values().firstOrNull { it.name.equals(json.optString("type"), ignoreCase = true) }
            ?: MessageLevel.ERROR
        return Toast(level, json.optString("message"))
    }

    @JvmStatic
    fun createToast(json: JSONObject): Toast = fromJson(json)
}
