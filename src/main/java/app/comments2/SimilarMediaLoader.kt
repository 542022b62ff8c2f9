/*
 * Requests media similar to the given media, relative to the view model's media and the given ids.
 * The result is inserted at the front of the expandable section headed "Похожее" in listItems. On
 * failure, ApiException errors go to onError, other errors are only printed, and nothing else
 * runs. On success, sectionsState runs on the main thread before the list changes.
 */
package app.comments2

import app.filters.ExpandableSection
import app.filters.MediaEntry
import app.network.ApiException
import app.ui.click.LambdaDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.feature.media.data.Media

class SimilarMediaLoader(
    private val viewModel: ContentViewModel,
    private val media: Media,
    private val ids: IntArray,
    private val sectionsState: AcceptSimilarRulesAction,
    private val onError: LambdaDispatcher
) {

    suspend fun load() {
        val result = runCatching {
            viewModel.remoteSource.mediaApi
                .fetchSimilar(
                    media.sourceId, media.timestamp, media.model,
                    viewModel.media.timestamp, viewModel.media.model, ids
                )
        }

        result.onFailure { e ->
            if (e is ApiException) {
                onError.invoke(e.error)
            }
            e.printStackTrace()
            return
        }

        // This cannot throw, because the failure branch already returned.
        val similar = result.getOrThrow()

        withContext(Dispatchers.Main) { sectionsState() }

        val flow = viewModel.listItems
        val items = flow.value
        // The section is found by its header text; if it is absent, the fetched result is dropped.
        val index = items.indexOfFirst { it is ExpandableSection && it.header == "Похожее" }
        if (index == -1) {
            return
        }
        val mutable = flow.value.toMutableList()
        val section = mutable.getOrNull(index) as? ExpandableSection ?: return
        val sectionItems = section.items.toMutableList()
        // A leading entry without an id is a placeholder and gets replaced
        val firstItem = sectionItems.firstOrNull()
        if (firstItem is MediaEntry && firstItem.id == null) {
            sectionItems.clear()
        }
        // Examples: [placeholder] becomes [similar], and [a, b] becomes [similar, a, b].
        sectionItems.add(0, similar)
        mutable[index] = section.copy(items = sectionItems)
        flow.value = mutable
    }
}
