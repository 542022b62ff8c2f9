/*
 * Asks the repository's toast fetcher about a comment by its id and the default source key, and
 * then hands the returned toast to the view model's state store. Only when the toast has INFO
 * level is the comment also dropped from the pager's loaded items. That removal uses a read, copy
 * and compare-and-set loop, so an update to the list made in between is not overwritten.
 */
package app.controls

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.comments.data.model.Comment

import kotlin.Unit
import api.SourceResolver
import app.comment2.UserComment
import app.notice.MessageLevel

class RemoveCommentCoroutine(
    @JvmField val viewModel: UserContentViewModel,
    @JvmField val comment: Comment,
    d: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Set to 1 before the fetch and to 2 before the send, so it records which suspending step the
     * lambda has reached.
     */
    @JvmField
    var state: Int = 0

    override suspend fun invoke(scope: CoroutineScope) {
        val comment = this.comment
        val viewModel = this.viewModel
        val commentId = comment.id
        val response: Any?
        val token = SourceResolver.defaultSource.key
        this.state = 1
        response = viewModel.repository.toastFetcher.fetchCommentToast(commentId, token)
        val toast = response as Toast
        // For any other level the list stays as it is, but the toast is still sent below.
        if (toast.type == MessageLevel.INFO) {
            // Drop the deleted comment from the loaded list
            val itemsFlow = viewModel.pager.items
            var expected: Any?
            var items: List<*>?
            do {
                // Each pass rereads the list. For example, with items [a(id 5), b(id 7)] and
                // commentId 7, index stops at 1 and the copy becomes [a]. If compareAndSet fails,
                // the loop starts again on the newer list.
                val value = itemsFlow.value
                expected = value
                items = value as List<*>?
                var foundIndex: Int?
                if (items != null) {
                    val iterator = items.iterator()
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Running off the end marks the id as not found. The line below turns
                            // that into null.
                            index = -1
                            break
                        }
                        if ((iterator.next() as UserComment).comment.id == commentId) {
                            break
                        }
                        index++
                    }
                    foundIndex = index
                    if (foundIndex == -1) {
                        foundIndex = null
                    }
                } else {
                    foundIndex = null
                }
                if (foundIndex != null) {
                    // The list is copied rather than changed in place, because expected must still
                    // be the original list for compareAndSet. When the id is missing, items stays
                    // the same list and the same value is written back.
                    val copy = (items as Collection<*>).toMutableList()
                    items = copy
                    copy.removeAt(foundIndex)
                }
            } while (!itemsFlow.compareAndSet(expected as List<Any?>?, items as List<Any?>?))
        }
        val channel = viewModel.stateStore
        this.state = 2
        channel.send(toast)
    }
}
