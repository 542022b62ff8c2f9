package ui.home

import api.SourceResolver
import app.errors.ApiException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the home sections. The recent-updates section becomes headerSection (the paged list under
 * the carousels); the others go to sectionsState as an ArrayList, which replaceTopViews edits in
 * place. A failure keeps the shown feed and reports an API error through stateStore.
 */
suspend fun HomeViewModel.refreshContent() {
	val result = runCatching {
		remoteSource.mediaRemoteSource.fetchHomeSections(
			SourceResolver.defaultSource.name,
			prefs.preferenceStore.getString("currently_reading", "day").value
		)
	}
	result.onSuccess { sections ->
		if (sections == null) return
		val header = sections.firstOrNull { it.type == SectionType.RECENT_UPDATES }
		// The first page of updates always offers the next one; reloadLatestUpdates then takes
		// the server's has-next flag.
		headerSection.value = header?.copy(more = true)
		sectionsState.value = ArrayList(sections.filter { it !== header })
		with(HomeViewModel) { publishState(buildContinueSection()) }
	}.onFailure { e ->
		when (e) {
			is CancellationException -> throw e
			is ApiException -> stateStore.send(e.error)
		}
		e.printStackTrace()
	}
}
