/*
 * Posts a message to the comment's endpoint and builds a Toast from the response's data.toast
 * object, or uses a fixed fallback message when the response, data or toast is missing.
 */
package app.comments3

import network.ApiClient
import org.json.JSONObject
import ru.zenvavo.client.model.Toast

class CommentToastFetcher(val client: ApiClient) {

    suspend fun fetchCommentToast(commentId: Long, msg: String): Toast {
        val endpoint = "/api/comments/$commentId"
        val res = client.sendRequest(endpoint, msg) as JSONObject?
        val toastJson = res
            ?.optJSONObject("data")
            ?.optJSONObject("toast")

        return if (toastJson == null) {
            // api error
            Toast.fromMessage("Ошибка сервера")
        } else {
            Toast.parse(toastJson)
        }
    }
}
