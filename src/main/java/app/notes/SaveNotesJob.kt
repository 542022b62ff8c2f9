package app.notes

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The notes editor's save as a launch block: runs [saveNotes]. The second argument is the decompiled continuation. */
class SaveNotesCoroutine(
    private val viewModel: NotesViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveNotes()
}

/** The notes editor's launch helper (the call form NotesClickListener uses). */
object NotesLaunch {
    /** Runs [block] in [ownerScope]'s scope on [context] with [loadingState] set while it runs. */
    fun launchWithLoadingState(
        ownerScope: ui.base.BaseViewModel,
        loadingState: MutableLiveData<Boolean>,
        context: CoroutineContext,
        block: suspend (CoroutineScope) -> Unit,
    ): Job = ownerScope.launchWithLoading(loadingState, context) { block(this) }
}
