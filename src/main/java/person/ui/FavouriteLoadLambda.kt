/*
 * Adds the loaded person to favourites through the media remote source and passes the response to
 * PersonViewModel.applyFavouriteResult. Any failure is caught and printed, and an ApiException's
 * event is also sent to the view model's action channel.
 */
package person.ui

import api.SourceResolver
import app.api.ApiException

class FavouriteLoadLambda(private val viewModel: PersonViewModel) {
    suspend fun load() {
        runCatching {
            val source = viewModel.remoteSource.mediaRemoteSource
            val siteKey = SourceResolver.default.siteId
            val personState = viewModel.personState
            // Both !! reads need personState to hold a loaded value; if it does not, the exception
            // is caught below and only printed.
            val id = personState.value!!.id
            val model = personState.value!!.model
            val response = source.addFavorite(id, siteKey, model)
            PersonViewModel.applyFavouriteResult(viewModel, response)
        }.onFailure { throwable ->
            if (throwable is ApiException) {
                viewModel.actionChannel.send(throwable.event)
            }
            throwable.printStackTrace()
        }
    }
}
