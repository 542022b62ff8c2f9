package app.bookmarks.notes

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The notes sheet's row collector (launched in the view lifecycle scope): while the view is at
 * least STARTED, each list of rows from the view model (NotesBookmarkViewModel.items) is shown by
 * the sheet's adapter. The third argument is the decompiled continuation.
 */
class FetchByCategoryContinuation(
    private val owner: LifecycleOwner,
    private val rows: Flow<List<Any>>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val fragment: NotesBookmarkFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            rows.collect { list ->
                val adapter = fragment.adapter ?: return@collect
                adapter.items = list
                adapter.notifyDataSetChanged()
            }
        }
    }
}
