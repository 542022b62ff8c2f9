/*
 * Tears down the comment state of the page bound to a holder when it is invoked as a no-argument
 * callback. It drops the page's thread from CommentsManager and cancels its loading. It then
 * releases the lazily held listener, cancels the job in the shared ref and empties the adapter.
 */
package app.reader.adapter2

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.manager.CommentsManager
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import app.reader.adapter2.ReaderScrollListener as FilterState
import ui.reader.adapter.PageWrapper

class CommentsCleanupAction(
    private val commentsManager: CommentsManager,
    private val adapterHolder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val adapter: AsyncListDifferDelegationAdapter<*>,
    private val filterState: Lazy<FilterState>,
) : () -> Unit {

    override fun invoke() {
        val wrapper = adapterHolder.item as PageWrapper
        val threadId = wrapper.root.page.id

        // Снимаем ветку комментариев и отменяем связанную загрузку
        val removedThread = commentsManager.threads.remove(threadId)
        removedThread?.cancelLoading()
        // Reading value creates the listener if it was never created, only so that it can be
        // released.
        filterState.value.release()
        // The ref holds null when no job was started, and the safe call then skips cancelling.
        jobRef.element?.cancel(null)
        adapter.setItems(null)
    }
}
