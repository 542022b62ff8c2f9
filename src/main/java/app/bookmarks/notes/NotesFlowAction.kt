package app.bookmarks.notes

import kotlin.coroutines.Continuation

/**
 * Collector of the notes sheet's loaded entries (onEach of stateHolder.notesFlow): while nothing
 * is loaded (null) the rows are the placeholders (one per stored note), else the entries mapped to
 * rows by [NotesBookmarkViewModel.mapItems]. The second argument is the decompiled continuation.
 */
class NotesFlowAction(
    private val viewModel: NotesBookmarkViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (List<Any?>?) -> Unit {
    override suspend fun invoke(list: List<Any?>?) {
        val rows = ArrayList<Any>()
        if (list == null) {
            viewModel.addPlaceholders(rows)
        } else {
            rows.addAll(viewModel.mapItems(list))
        }
        viewModel.items.value = rows
    }
}
