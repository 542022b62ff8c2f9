/*
 * Loads pages of teams for the search screen, building each request's filter string from the query
 * text and the chosen sort field and order. createRequest assembles the displayed list from the
 * loaded items plus divider markers. The init block starts the first load as soon as the view
 * model is created.
 */
package app.search2

import api.ApiClient
import api.ApiConfig
import app.catalog.DividerItem as CatalogDividerItem
import app.catalog.DividerItem2
import app.errors.ErrorStateItems
import androidx.lifecycle.MutableLiveData
import app.notice.SortOrder
import java.net.URLEncoder

class SearchViewModel(
    private val remoteSource: ApiClient
) : ErrorStateItems<Any?>() {

    /**
     * Both start unset, so fetchPageData sorts by likes_count in desc order until a choice is
     * made.
     */
    val sortField = MutableLiveData<DeleteContinuation>()
    val sortOrder = MutableLiveData<SortOrder>()

    override fun defaultEmptyMessage(): String = "Здесь пока нет команд"

    override val retryEnabled: Boolean = false

    /** 0 while no page load runs and more pages may follow; 1 while one runs or the list is complete. */
    val pageState: Int get() = if (job?.isActive != true && isLoading.value) 0 else 1

    /**
     * Example: the query "red fox" with no sort chosen gives
     * "&q=red+fox&sort_by=likes_count&sort_type=desc". A null or empty query drops the q part.
     */
    override suspend fun fetchPageData(page: Int): Any? {
        val teamService = remoteSource.teamSource
        val siteId = ApiConfig.current.siteId
        val url = buildString {
            if (!queryText.value.isNullOrEmpty())
                append("&q=${URLEncoder.encode(queryText.value.orEmpty(), "UTF-8")}")
            append("&sort_by=${sortField.value?.sortKey ?: "likes_count"}")
            append("&sort_type=${sortOrder.value?.getSortType() ?: "desc"}")
        }
        return teamService.getTeamsPage(page, siteId, url)
    }

    /**
     * A null all adds no items and no CatalogDividerItem. For example, two items with has_before
     * true and isEmpty false give [A, B, CatalogDividerItem], while null with isEmpty true gives
     * just [DividerItem2].
     */
    override fun createRequest(
        all: List<*>?,
        has_before: Boolean,
        isEmpty: Boolean
    ): List<Any?> {
        val currentItems = buildList<Any?> {
            all?.let {
                addAll(it)
                if (has_before) add(CatalogDividerItem)
            }
            if (isEmpty) {
                add(DividerItem2)
            }
        }
        return currentItems
    }

    /**
     * refresh(false) runs during construction, before any view observes the results.
     */
    init {
        refresh(false)
    }

}
