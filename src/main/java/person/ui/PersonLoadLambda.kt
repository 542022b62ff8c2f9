/*
 * Fetches a person and its favourite data and writes them into PersonViewModel. Model and slug
 * come from the cached person when one is set, and otherwise from the view model's own fields.
 * Failures are caught and printed, and an ApiException's event is also sent to the action channel.
 */
package person.ui

import api.SourceResolver
import app.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersonLoadLambda(private val viewModel: PersonViewModel) {
    suspend fun load() {
        runCatching {
            val source = viewModel.remoteSource.mediaRemoteSource
            val siteKey = SourceResolver.default.siteId
            val person = viewModel.person
            // If both sources are null, the !! throws, and the exception is caught by runCatching.
            val model = person?.model ?: viewModel.model!!
            val slug = person?.slugUrl ?: viewModel.slug!!
            val response = source.fetchTitle(siteKey, model, slug)
            // A null response changes no state and does not signal loaded.
            response?.let {
                viewModel.personState.value = it.first
                viewModel.favouriteState.value = it.second
                // A fresh load clears any pending favourite toggle.
                viewModel.pendingFavouriteFlag.value = false
                viewModel.scores = viewModel.personState.value?.scores
                // loadSeasonCounts runs on the main thread, and loaded is set only after it
                // returns.
                withContext(Dispatchers.Main) { loadSeasonCounts(viewModel) }
                viewModel.loaded.value = Unit
            }
        }.onFailure { throwable ->
            if (throwable is ApiException) {
                viewModel.actionChannel.send(throwable.event)
            }
            throwable.printStackTrace()
        }
    }
}
