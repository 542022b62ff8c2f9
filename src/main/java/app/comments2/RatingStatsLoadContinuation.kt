package app.comments2

import api.SourceResolver
import app.errors.EventException
import app.media.Media
import app.rating.RatingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.zenvavo.ui.preview.details.adapter.DetailsItem

class RatingStatsLoadContinuation(
    private val media: Media,
    private val viewModel: CommentsViewModel,
    private val rating: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure, including source resolution, returns early and leaves media and the details
        // items unchanged.
        val result = runCatching {
            val sourceKey = SourceResolver.resolve(media.siteId).key
            viewModel.repository.mediaApi().getRatingStats(rating, media.id, media.siteId, sourceKey)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            // An EventException carries an event that is forwarded to the UI. Any other error is
            // only printed.
            if (error is EventException) {
                viewModel.events.send(error.event)
            } else {
                error.printStackTrace()
            }
        }
        if (result.isFailure) {
            return
        }
        val stats = result.getOrThrow()
        media.ratingStats = stats
        viewModel.detailsItems.update { items ->
            val index = items.indexOfFirst { it is DetailsItem.RatingStatsSection }
            // Without a rating stats section the items stay as they are, though media.ratingStats
            // is still set.
            if (index != -1) {
                val section = items[index] as DetailsItem.RatingStatsSection
                items.toMutableList().also { it[index] = section.copy(stats = stats) }
            } else {
                items
            }
        }
        // A missing bookmark status or stats.d is sent as -1.
        viewModel.events.send(
            RatingEvent(viewModel.args.mediaId, media.bookmark?.status ?: -1, stats.d ?: -1)
        )
    }
}
