package app.reader4

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.reader.ReaderUIState
import ui.reader.adapter.ReaderItem

/**
 * Collects the reader's item list into the page fragment. The first list is rendered with the state
 * restored from the saved instance (when there is one), later lists with the view model's state.
 */
class ReaderStateLoader(
    private val flow: Flow<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    private val restored: Ref.ObjectRef<ReaderUIState?>,
    private val fragment: NotesFragmentBase<*>,
) {

    suspend fun invoke(scope: CoroutineScope) {
        flow.collect { items ->
            val state = restored.element ?: fragment.viewModel.uiState.value
            restored.element = null
            @Suppress("UNCHECKED_CAST")
            fragment.renderComments(items as List<ReaderItem>?, state)
        }
    }
}
