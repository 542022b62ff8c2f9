package updates

import app.ui.actions.SimilarMediaViewModel
import app.ui.actions.getFranchiseService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The pull-to-refresh reload of the similar-titles list (MultiCallback kind 2): fetches the relations
 * again; a null result keeps the current list, loaded relations are ordered by id.
 */
class UpdatesReload(
    private val viewModel: SimilarMediaViewModel,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val media = viewModel.media
        val list = viewModel.remoteSource.getFranchiseService()
            .fetchRelations(media.slugUrl, media.model, "similar")
        if (list != null) viewModel.similarMedia.value = list.sortedBy { it.id }
    }
}
