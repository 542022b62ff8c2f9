/*
 * Removes one ignore entry. It asks the user API for that ignore's status on the default source's
 * site, then updates the shared AccountViewModel. The matching entry has its id cleared and its
 * flags set from the reply, is sent on removedItems for the list to rebind, and is taken out of
 * ignoredUsers, which becomes null once empty. Toasts from the reply or from an ApiException go
 * out on the view model's toasts channel.
 */
package app.ignore

import app.auth2.ApiException
import kotlinx.coroutines.CoroutineScope
import api.SourceResolver

/**
 * A suspend function of a CoroutineScope, so it can serve as a coroutine body; the scope itself is
 * not used.
 */
internal class RemoveIgnoreCoroutine(
    private val viewModel: AccountViewModel,
    private val ignoreId: Long
) : suspend (CoroutineScope) -> Unit {

    /** The decompiled form's trailing continuation argument is not used. */
    constructor(viewModel: AccountViewModel, ignoreId: Long, continuation: Any?) : this(viewModel, ignoreId)

    override suspend fun invoke(scope: CoroutineScope) {
        val error = runCatching {
            val result = viewModel.apiClient.userApi.getIgnoreStatus(ignoreId, SourceResolver.defaultSource.siteId)
            // Example: entries with ignore ids 5, 7 and 9 and ignoreId 7 give index 1, so entry 7
            // is sent and then removed, leaving 5 and 9. A list holding only 7 ends empty and is
            // set to null below.
            val index = viewModel.ignoredUsers.value?.indexOfFirst { it.ignore.id == ignoreId }
            if (index != null && index != -1) {
                val item = viewModel.ignoredUsers.value?.getOrNull(index)
                if (item != null) {
                    // The entry is no longer ignored: clear its id and store the returned flags
                    val ignore = item.ignore
                    ignore.id = null
                    ignore.hideComments = result.first
                    ignore.hideMessages = result.second
                    viewModel.removedItems.send(item)
                }
                val list = viewModel.ignoredUsers.value
                if (list != null && list is ArrayList) {
                    list.removeAt(index)
                }
            }
            val ignoredUsers = viewModel.ignoredUsers
            val list = ignoredUsers.value
            if (list != null && list.isEmpty()) {
                ignoredUsers.value = null
            }
            viewModel.refreshList()
            val toast = result.third
            if (toast != null) {
                viewModel.toasts.send(toast)
            }
        }.exceptionOrNull() ?: return

        // Every failure is printed; only an ApiException also sends its toast to the user.
        if (error is ApiException) {
            viewModel.toasts.send(error.toast)
        }
        error.printStackTrace()
    }
}
