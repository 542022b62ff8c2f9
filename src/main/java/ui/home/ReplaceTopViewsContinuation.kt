/*
 * Fetches the top-views section for a slug and swaps it into the TOP_VIEWS slot of sectionsState,
 * then republishes the feed.
 */
package ui.home

import api.SourceResolver

suspend fun HomeViewModel.replaceTopViews(slug: String) {
	val section = remoteSource.mediaRemoteSource.fetchTopViews(
		SourceResolver.defaultSource.name,
		slug
	) ?: return
	val current = sectionsState.value
	// Requires sectionsState to be loaded; a missing TOP_VIEWS section ends the call without
	// changes.
	val index = current!!.indexOfFirst { it.type == SectionType.TOP_VIEWS }
	if (index == -1) return
	// Retry until the state flow accepts the change
	do {
		var current2: List<SectionData>? = sectionsState.value
		var updated: List<SectionData>? = current2
		if (current2 != null) {
			// The swap is done in place and only for an ArrayList; any other list type is left as
			// it was.
			if (current2 is ArrayList<SectionData>) current2.set(index, section)
			updated = current2
		}
	} while (!sectionsState.compareAndSet(current2, updated))
	with(HomeViewModel) { publishState(buildContinueSection()) }
}
