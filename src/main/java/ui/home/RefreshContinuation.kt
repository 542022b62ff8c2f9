/*
 * Fetches one page of latest updates for the default source, merges it into headerSection and
 * republishes; failures carrying an ApiException send its error to stateStore.
 */
package ui.home

import api.SourceResolver
import app.errors.ApiException

suspend fun HomeViewModel.reloadLatestUpdates(append: Boolean) {
	val result = runCatching {
		remoteSource.mediaRemoteSource.fetchLatestUpdates(
			SourceResolver.defaultSource.name, limit, page
		)
	}
	result.onSuccess { pair ->
		// Retry until the state flow accepts the change
		do {
			val current = headerSection.value
			// pair.first is the page's items and pair.second the more flag; appending joins them
			// to the old items, and a null header stays null.
			val updated = if (current != null) {
				current.copy(
					items = if (append) current.items + pair.first else pair.first,
					more = pair.second
				)
			} else null
		} while (!headerSection.compareAndSet(current, updated))
		with(HomeViewModel) { publishState(buildContinueSection()) }
	}.onFailure { e ->
		when (e) {
			is ApiException -> stateStore.send(e.error)
		}
		e.printStackTrace()
	}
}
