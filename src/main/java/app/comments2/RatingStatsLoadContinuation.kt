/*
 * Sends a user rating for a title to the remote media API and mirrors the returned stats into the
 * view model. On a failed call, an EventException has its event forwarded and any other error has
 * its stack trace printed, and nothing else happens. On success, the loaded title, the rating
 * stats section of the details list and a RatingEvent all receive the new stats.
 */
package app.comments2

import api.SourceResolver
import app.errors.EventException
import app.details.ChapterFilter as Media
import app.rating.RatingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.filters.RatingStatsSection

class RatingStatsLoadContinuation(
    private val media: Media,
    private val viewModel: CommentsViewModel,
    private val rating: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            val sourceKey = SourceResolver.resolve(media.siteId).key
            // The source key passed to the API comes from the title's site id, so if resolving it
            // throws, that is handled like a failed request.
            viewModel.remoteSource.mediaApi.rateMedia(rating, media.id, sourceKey, media.modelType)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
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
        viewModel.currentItem.value = media.copy(rating = stats)
        viewModel.detailsItems.update { items ->
            val index = items.indexOfFirst { it is RatingStatsSection }
            // Without a rating stats section the items stay as they are, though the loaded title
            // still gets the new rating.
            if (index != -1) {
                val section = items[index] as RatingStatsSection
                items.toMutableList().also { it[index] = section.copy(rating = stats) }
            } else {
                items
            }
        }
        // A missing bookmark status or user score is sent as -1.
        viewModel.events.send(
            RatingEvent(viewModel.media.slugUrl, media.bookmark?.status ?: -1, stats.third ?: -1)
        )
    }
}
