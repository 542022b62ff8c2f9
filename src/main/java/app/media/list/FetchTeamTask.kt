/*
 * Marks the view model's team as a favourite through the media source on the default site and
 * passes the returned triple to updateFavourite.
 */
package app.media.list

import api.SourceResolver
import app.network.ApiException
import kotlin.coroutines.cancellation.CancellationException

// Добавление команды в избранное
internal class FetchTeamTask(private val viewModel: TeamViewModel) {

    suspend fun run() {
        try {
            val favourite = viewModel.remoteSource.mediaRemoteSource.addFavorite(viewModel.team.id, SourceResolver.defaultSource.siteId, "team")
            viewModel.updateFavourite(favourite)

        } catch (exception: Throwable) {
            // Cancellation is rethrown before the error handling, so a cancelled coroutine ends
            // instead of showing a toast.
            if (exception is CancellationException) throw exception
            if (exception is ApiException) {
                viewModel.events.send(exception.toast)
            }
            exception.printStackTrace()
        }
    }
}
