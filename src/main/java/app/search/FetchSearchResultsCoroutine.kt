/*
 * Builds one tab's search request, fetches it from the default source and stores the results in
 * the view model. The query string joins the tab type's base, the encoded text, a page or
 * no-pagination flag, site filters and the tab's extra parameters. MEDIA responses become
 * mediaResults and built sections. Other types are filtered into teamResults, appended when asked,
 * and passed to buildTeamSections.
 */
package app.search

import api.SourceResolver
import app.search.model.SearchContainer
import app.search.model.SearchItem
import app.search.model.SearchLabel
import app.search.model.SearchSection
import app.auth2.AppPreferences
import app.auth2.ContentStatus
import ru.zenvavo.client.source.SourceType
import java.net.URLEncoder

internal suspend fun SearchViewModel.fetchSearchResults(query: String, tab: SearchTab, append: Boolean) {
    val api = remoteSource.api()
    val c1 = SourceResolver.defaultSource.url
    val builder = StringBuilder()
    val type = tab.type
    // URLEncoder uses form encoding, so the query "a b" is sent as q=a+b.
    builder.append(type.base + "?q=" + URLEncoder.encode(query, "UTF-8"))
    val requestType = tab.type
    // Only non-media tabs page; each new search resets the page counter to 1 and the fragment's
    // load-more raises it.
    if (requestType != SearchType.MEDIA) {
        builder.append("&page=$page")
    } else {
        builder.append("&disable_pagination=1")
    }
    val k1 = sourceType
    if (k1 != null) {
        // A chosen source narrows the request to that one site; with no source and a CENSORED
        // status, no site_id is sent at all.
        builder.append("&site_id[]=${k1.code}")
    } else if (AppPreferences.contentStatus != ContentStatus.CENSORED) {
        // Without a chosen source, search every visible source that is not hidden in the settings
        for (source in SourceType.values()) {
            if (source.hidden) continue
            val c2 = source.code
            if (preferences.isSourceHidden(c2)) continue
            builder.append("&site_id[]=$c2")
        }
    }
    val extraParams = tab.extraParams
    if (extraParams != null) {
        builder.append("&$extraParams")
    }
    val k2 = builder.toString()
    val h = api.fetchCatalog(c1, k2, requestType)
    if (h == null) {
        // The previous list is replaced rather than kept, and loading stops.
        publishItems(listOf(SearchLabel()))
        isLoading.value = false
        return
    }
    val data = h.first
    when (tab.type) {
        SearchType.MEDIA -> {
            // If the data is not a list, as? leaves mediaResults null, so no sections are built
            // and only the loading flag changes.
            mediaResults.value = data as? List<SearchSection>
            val value = mediaResults.value
            if (value != null) {
                buildSections(value)
            }
            isLoading.value = false
        }
        else -> {
            // For non-media tabs, h.second (a next page exists) decides whether loading continues.
            isLoading.value = h.second
            val list = ArrayList<SearchItem>()
            for (item in data as Iterable<SearchItem?>) {
                val k = item
                if (k != null) list.add(k)
            }
            // Null entries are dropped. An empty result is stored as null.
            val found = if (list.isEmpty()) null else list
            // Appending joins pages: a current [a, b] and found [c] give [a, b, c]; with no
            // current list, found is stored alone.
            if (append && found != null) {
                val current = teamResults.value
                teamResults.value = current?.plus(found) ?: found
            } else {
                teamResults.value = found
            }
            buildTeamSections(teamResults.value)
        }
    }
}
