/*
 * Saves a new note for one ignore entry through the user API and copies the server's saved text
 * into the matching entry of the shared AccountViewModel's ignoredUsers. After refreshList, the
 * caller's callback runs on the main thread and a fixed info toast is sent on the toasts channel.
 */
package app.ignore

import app.auth2.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.Toast
import api.SourceResolver

internal class UpdateIgnoreNoteCoroutine(
    private val viewModel: AccountViewModel,
    private val ignoreId: Long,
    private val comment: String,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val error = runCatching {
            val savedComment =
                viewModel.apiClient.userApi.updateIgnoreComment(ignoreId, SourceResolver.defaultSource.siteId, comment)
            val list = viewModel.ignoredUsers.value
            if (list != null) {
                val item = list.firstOrNull { it.ignore.id == ignoreId }
                // Stores the text the server returned, not the submitted comment; with no entry
                // for that ignore id, the list is unchanged.
                item?.ignore?.comment = savedComment
            }
            viewModel.refreshList()
            // The callback rebinds the row: a view call, so on the main thread
            withContext(Dispatchers.Main) { callback() }
            val toast = Toast.info("\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0430")
            viewModel.toasts.send(toast)
        }.exceptionOrNull() ?: return

        // On failure neither the callback nor the success toast runs; an ApiException's toast is
        // sent instead.
        if (error is ApiException) {
            viewModel.toasts.send(error.toast)
        }
        error.printStackTrace()
    }
}
