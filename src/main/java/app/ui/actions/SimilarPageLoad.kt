package app.ui.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import ui.base.BaseViewModel

/**
 * The vote on a similar title ([type] on item [itemId]) as a launchable block: [onLoaded] runs on
 * the main thread once the vote is answered.
 */
class LoadSimilarPage(
    private val viewModel: SimilarMediaViewModel,
    private val itemId: Long,
    private val type: Int,
    private val onLoaded: (Throwable?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadSimilarPage(viewModel, itemId, type) { onLoaded(null) }
    }
}

/** Launches [block] in the view model's scope on [context]. */
internal fun BaseViewModel.launchScoped(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context, block = block)
