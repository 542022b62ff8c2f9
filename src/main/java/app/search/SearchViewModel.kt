/*
 * Holds a search screen's state: its tabs, the running fetch, the items picked so far and the rows
 * shown. loadTab cancels any running fetch and launches a new one under the loading flag. Results
 * kept in mediaResults or teamResults become rows through buildSections or excludeSelected. Every
 * row list then passes through publishItems, which adds a header label or a trailing EpisodeItem.
 * Picking an item rebuilds the rows from the cached results so that the item drops out.
 */
package app.search

import api.ApiClient
import api.ContentType
import api.SourceResolver
import app.auth2.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.search.model.EpisodeItem
import app.search.model.SearchHeaderLabel
import app.search.model.SearchItem
import app.search.model.SearchLabel
import app.search.model.SearchPersonItem
import app.search.model.SearchSection
import app.search.model.SearchShowMore
import app.search.model.SearchMediaItem
import app.search.model.SearchSourceHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import androidx.lifecycle.SavedStateHandle
import ru.zenvavo.client.R
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.client.source.SourceType
import android.os.Parcelable
import ui.base.BaseViewModel

class SearchViewModel(
    savedStateHandle: SavedStateHandle,
    flowPreferences: AppPreferences,
    remoteSource: ApiClient,
    db: LibDatabase
): BaseViewModel() {

    /**
     * loadTab cancels this fetch before starting another, and it drops page appends while this
     * fetch is active.
     */
    var currentJob: Job? = null

    /** The pending debounced search of the typed text. */
    var searchJob: Job? = null

    val preferences = flowPreferences
    val remoteSource = remoteSource
    private val database = db

    /** The search history store (the database; its dao() is the search table's DAO). */
    val repository: LibDatabase
        get() = database

    /**
     * A non-null searchType pins the screen to one tab, and mode 2 hides media that are already
     * selected. A non-null sourceType shows every item of each section, and headerTitleId adds a
     * header row.
     */
    val searchType = savedStateHandle.get<SearchType>("searchType")
    val payload = savedStateHandle.get<String>("resultKey")
    val mode = savedStateHandle.get<Int>("mode") ?: -1
    val sourceType = savedStateHandle.get<SourceType>("sourceType")
    val headerTitleId = savedStateHandle.get<Int>("headerTitleId")

    /**
     * Items picked on this screen. They are filtered out of the rows, and each is stored once.
     */
    val selectedItems: ArrayList<Parcelable> by lazy { ArrayList<Parcelable>() }

    val tabs = listOf(
        SearchTab(
            searchType = SearchType.MEDIA,
            titleRes = R.string.add,
            hintRes = R.string.manga_2,
            extraParams = when (SourceResolver.defaultSource.contentType) {
                // The media tab requests the status field that matches the default source's
                // content type.
                ContentType.ANIME -> "fields[]=rate_avg&fields[]=rate&fields[]=releaseDate&fields[]=anime_status_id"
                else -> "fields[]=rate_avg&fields[]=rate&fields[]=releaseDate&fields[]=manga_status_id"
            }
        ),
        SearchTab(
            searchType = SearchType.TEAMS,
            titleRes = R.string.fetch_media,
            hintRes = R.string.search_hint_teams
        ),
        SearchTab(
            searchType = SearchType.CHARACTER,
            titleRes = R.string.character,
            hintRes = R.string.search_hint_characters
        ),
        SearchTab(
            searchType = SearchType.PEOPLE,
            titleRes = R.string.processing,
            hintRes = R.string.staff
        ),
        SearchTab(
            searchType = SearchType.FRANCHISE,
            titleRes = R.string.editor,
            hintRes = R.string.people_2
        ),
        SearchTab(
            searchType = SearchType.PUBLISHER,
            titleRes = R.string.original_comics,
            hintRes = R.string.players
        ),
        SearchTab(
            searchType = SearchType.USERS,
            titleRes = R.string.profiles,
            hintRes = R.string.user_popup
        )
    )

    private val headerItems = MutableStateFlow<List<SearchItem>?>(
        if (headerTitleId != null) listOf(SearchHeaderLabel(headerTitleId)) else null
    )
    /** The rows the screen shows (see [publishItems]). */
    val items: StateFlow<List<SearchItem>?> get() = headerItems

    val mediaResults = MutableStateFlow<List<SearchSection>?>(null)
    val teamResults = MutableStateFlow<List<SearchItem>?>(null)
    val isLoading = MutableStateFlow(false)

    /**
     * Starts at 1 and advances only on loadTab's append path.
     */
    var page = 1

    init {
        loadMedia(false)
    }

    fun loadMedia(clearIfEmpty: Boolean) {
        // Only a screen that is unpinned or pinned to media loads history.
        if (searchType != null && searchType != SearchType.MEDIA) return
        launchScoped(Dispatchers.IO) { loadHistory(clearIfEmpty) }
    }

    fun loadTab(query: String, index: Int, append: Boolean) {
        // A second append while a fetch runs is dropped, so the same page is not requested twice.
        if (currentJob?.isActive == true && append) return

        // A pinned screen uses its own tab whatever index is passed. tabs.first throws if no tab
        // has that type.
        val searchTab = if (searchType != null) {
            tabs.first { it.searchType == searchType }
        } else {
            tabs[index]
        }

        currentJob?.cancel(null)
        if (append) page++

        currentJob = launchWithLoading(
            Dispatchers.Default
        ) { fetchSearchResults(query, searchTab, append) }
    }

    /**
     * Turns per-source sections into rows: a source header, its items and perhaps a show-more row.
     * Take a section at index 1 with 8 items, not exhausted, and no sourceType. It shows the first
     * 5, then SearchShowMore(offset 3, count 1, isExpanded false). Once exhausted, it shows all 8,
     * and the show-more row stays with isExpanded true. Sections of five or fewer items get no
     * show-more row. Sections emptied by filtering produce no rows.
     */
    fun buildSections(sections: List<SearchSection>) {
        val allItems = ArrayList<SearchItem>()

        for ((index, section) in sections.withIndex()) {
            val filteredItems = if (mode == 2) {
                section.items.filter { it !is SearchMediaItem || it.media !in selectedItems }
            } else {
                section.items
            }

            var showAll = filteredItems.size <= 5 || sourceType != null
            val itemsToAdd = if (!section.isExhausted && !showAll) {
                filteredItems.subList(0, 5)
            } else {
                filteredItems
            }

            allItems.addAll(buildList<SearchItem> {
                if (itemsToAdd.isNotEmpty()) {
                    // This local shadows the sourceType property. It is looked up from the section
                    // id and falls back to the default source.
                    val sourceType = SourceResolver.findSourceType(section.id)
                    add(SearchSourceHeader(sourceType))
                    addAll(itemsToAdd)

                    if (!showAll) {
                        add(
                            SearchShowMore(
                                offset = filteredItems.size - 5,
                                count = index,
                                isExpanded = section.isExhausted
                            )
                        )
                    }
                }
            })
        }

        // Media rows replace any team results. An empty build publishes null rather than an empty
        // list.
        teamResults.value = null
        publishItems(if (allItems.isEmpty()) null else allItems)
    }

    /** Shows the results of a person, team or user tab (see [excludeSelected]). */
    fun buildTeamSections(items: List<SearchItem>?) = excludeSelected(items)

    /**
     * Drops people who are already selected. Other rows pass through unchanged.
     */
    fun excludeSelected(items: List<SearchItem>?) {
        if (selectedItems.isNotEmpty()) {
            publishItems(items?.filter { it !is SearchPersonItem || it.person !in selectedItems })
        } else {
            publishItems(items)
        }
    }

    /**
     * Duplicates are ignored. A new pick rebuilds the rows from mediaResults on a media-pinned
     * screen, otherwise from teamResults, without refetching.
     */
    fun select(person: Parcelable) {
        if (person in selectedItems) return

        selectedItems.add(person)

        if (searchType == SearchType.MEDIA) {
            val results = mediaResults.value
            if (results != null) {
                buildSections(results)
            }
        } else {
            val results = teamResults.value
            if (results != null) {
                excludeSelected(results)
            }
        }
    }

    /**
     * With a header title, the header goes first. It is inserted in place only when the list is an
     * ArrayList, and null yields the header alone. Without a header title, a list published while
     * loading gets one trailing EpisodeItem. This is skipped when the list already ends with an
     * EpisodeItem or SearchLabel, so repeated publishes do not stack them.
     */
    fun publishItems(items: List<SearchItem>?) {
        val targetFlow = headerItems
        if (headerTitleId != null) {
            val combined = if (items != null) {
                val header = SearchHeaderLabel(headerTitleId)
                if (items is ArrayList) {
                    items.add(0, header)
                }
                items
            } else {
                listOf(SearchHeaderLabel(headerTitleId))
            }
            targetFlow.value = combined
            return
        }

        targetFlow.value = if (items != null &&
                items.isNotEmpty() &&
                isLoading.value &&
                items.last() !is EpisodeItem &&
                items.last() !is SearchLabel
        ) {
            buildList<SearchItem> {
                addAll(items)
                add(EpisodeItem)
            }
        } else {
            items
        }
    }
}
