package app.api

import ru.zenvavo.client.model.Toast

/**
 * The failure of a web API call, carrying the toast that tells the user why (the server's own
 * toast where it sent one). The names the callers read it by all give that toast.
 */
class ApiException(val toast: Toast) : Exception(toast.message) {
    val resource: Toast get() = toast
    val error: Toast get() = toast
    val event: Toast get() = toast
    val data: Toast get() = toast
    val reason: Toast get() = toast
}
