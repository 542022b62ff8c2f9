package ui.tabs

import api.ApiClient
import api.SourceResolver as SearchResolver
import app.auth2.AppPreferences
import app.catalog.DividerItem
import app.catalog.DividerItem2
import app.network.ApiException
import app.notice.SourceEntry
import app.search3.SearchController
import androidx.lifecycle.MutableLiveData
import org.json.JSONException

/**
 * ViewModel for tabs fragment.
 */
class TabsViewModel(
    val remoteSource: ApiClient,
    val flowPreferences: AppPreferences,
) : SearchController() {

    // The second argument (title) is left to its default; titles come from string resources
    override val tabs: List<PageTab> = buildList {
        add(PageTab(0, titleRes = 2131952353, key = "1"))
        add(PageTab(1, titleRes = 2131952037, key = "2"))
        add(PageTab(2, titleRes = 2131952415, key = "3"))
    }

    // Currently displayed sort order
    val sortOrder = MutableLiveData(SortOrder.NEWEST)
    /**
     * The !! throws if no entry matches the stored id, so the holder always starts non-null.
     */
    val selectedSource = MutableLiveData(SourceEntry.entries.firstOrNull {
        it.id == flowPreferences.currentlyReading().get()
    }!!)

    init {
        // Runs after the properties above are initialized, because Kotlin initializes in
        // declaration order. Moving it higher would let load() see them unset.
        load()
    }

    override fun buildResults(
        pageIndex: Int,
        contents: List<Any>?,
        showNext: Boolean,
        isLoading: Boolean
    ): List<Any> = buildList {
        // For example, contents [a, b] with isLoading and showNext gives [a, b, DividerItem,
        // DividerItem2]. Null contents drops the loading divider.
        if (contents != null) {
            addAll(contents)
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
    override suspend fun fetchPage(pageNumber: Int, tabIndex: Int): Any {
        // An out-of-range tabIndex throws here. A null key falls back to the index as text.
        return remoteSource.userService.fetchTopViewsPage(
            SearchResolver.defaultSource.id,
            selectedSource.value?.id ?: flowPreferences.currentlyReading().get(),
            tabs[tabIndex].key ?: tabIndex.toString(),
            pageNumber
        )
    }
}
