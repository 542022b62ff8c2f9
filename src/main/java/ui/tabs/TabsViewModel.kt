package ui.tabs

import api.ApiClient
import api.SourceResolver as SearchResolver
import app.auth2.AppPreferences
import app.catalog.DividerItem
import app.catalog.DividerItem2
import app.network.ApiException
import app.notice.SourceEntry
import app.search3.SearchController
import app.search3.SearchController.Companion.reloadAllIfNeeded
import app.search3.SearchSession
import java.io.Serializable
import androidx.lifecycle.MutableLiveData
import org.json.JSONException
import ru.zenvavo.R

/**
 * ViewModel for tabs fragment.
 */
class TabsViewModel(
    val remoteSource: ApiClient,
    val flowPreferences: AppPreferences,
) : SearchController() {

    // The second argument (title) is left to its default; titles come from string resources
    override val items: List<SearchSession> = buildList {
        add(SearchSession(this@TabsViewModel, 0, labelResId = R.string.top_views_tab_new, label = "1"))
        add(SearchSession(this@TabsViewModel, 1, labelResId = R.string.top_views_tab_rising, label = "2"))
        add(SearchSession(this@TabsViewModel, 2, labelResId = R.string.top_views_tab_popular, label = "3"))
    }

    /** Reloads every tab from its first page. */
    fun refresh() = refreshAll()

    /** Loads the next page of tab [tabId] (the paging listener of a tab page calls it). */
    fun loadPage(tabId: Int) = refreshItem(tabId)

    /** Reloads tab [tabId] from its first page; [force] also drops what it shows now. */
    fun reload(tabId: Int, force: Boolean) = resetItem(tabId, force)

    /** The tab pages (one section per period tab). */
    val tabs: List<SearchSession>
        get() = items

    // Currently displayed sort order
    val sortOrder = MutableLiveData(SortOrder.NEWEST)
    /**
     * If no entry matches the stored id, the holder starts empty and fetchPage uses the stored id.
     */
    val selectedSource = SourceEntry.entries.firstOrNull {
        it.id == flowPreferences.currentlyReading().get()
    }?.let { MutableLiveData(it) } ?: MutableLiveData<SourceEntry>()

    init {
        // Runs after the properties above are initialized, because Kotlin initializes in
        // declaration order. Moving it higher would let load() see them unset.
        reloadAllIfNeeded(this)
    }

    override fun buildResults(
        pageIndex: Int,
        contents: List<*>,
        showNext: Boolean,
        isLoading: Boolean
    ): List<Any> = buildList {
        // For example, contents [a, b] with isLoading and showNext gives [a, b, DividerItem,
        // DividerItem2]. Null contents drops the loading divider.
        if (contents != null) {
            addAll(contents.filterNotNull())
            if (isLoading) {
                add(DividerItem)
            }
        }

        if (showNext) {
            add(DividerItem2)
        }
    }

    override fun defaultEmptyText(): String = "Здесь пока нет тайтлов"

    /**
     * Fetch a page for the given tab, using the selected source or the one stored in preferences.
     */
    @Throws(ApiException::class, JSONException::class)
    override suspend fun fetchPage(pageNumber: Int, tabIndex: Int): Serializable? {
        // An out-of-range tabIndex throws here. A null key falls back to the index as text.
        return remoteSource.mediaRemoteSource.fetchTopViewsPage(
            SearchResolver.defaultSource.id,
            selectedSource.value?.id ?: flowPreferences.currentlyReading().get(),
            items[tabIndex].label ?: tabIndex.toString(),
            pageNumber
        )
    }
}
