/*
 * Loads collections page by page from the collection repository and gives SearchViewModel, which
 * it extends, the list rows, the extra loading and error rows, and an empty-list message.
 * fetchPageData reads sortOrder on each page request, so a refresh after a sort change loads in
 * the new order. The constructor starts the first load.
 */
package app.collections2

import api.ApiClient
import api.SourceResolver
import app.auth2.AuthSession as AuthManager
import app.ui.delegates4.CollectionWithTags
import items.LoadingItem as LoadMoreItem
import items.LoadingItem
import app.ui.delegates4.SectionTitle
import org.json.JSONException
import ru.zenvavo.ui.collections.data.model.Collection
import app.search3.SearchViewModel
import androidx.lifecycle.MutableLiveData
import java.text.ParseException

class CollectionsViewModel(val remoteSource: ApiClient, val authManager: AuthManager) : SearchViewModel<Any>() {

    /**
     * Starts at NEWEST, so even the first request carries a sort_by parameter.
     */
    val sortOrder: MutableLiveData<SortOrder> = MutableLiveData(SortOrder.NEWEST)

    init {
        requestLoad(false)
    }

    override fun errorItems(errorState: Pair<Boolean, Throwable?>, tag: String?): List<Any>? {
        return if (tag != null) {
            listOf(SectionTitle(tag))
        } else {
            null
        }
    }

    /**
     * Example: payload [a, b] with both flags true gives [a, b, LoadingItem, LoadingItem], because
     * LoadMoreItem is an import alias of LoadingItem. A null payload with flagA true gives
     * [LoadingItem].
     */
    override fun createRequest(payload: List<Any>?, flagA: Boolean, flagB: Boolean): List<Any> {
        return buildList {
            if (payload != null) {
                addAll(payload)
                if (flagB) {
                    add(LoadMoreItem)
                }
            }
            if (flagA) {
                add(LoadingItem)
            }
        }
    }

    override fun defaultEmptyMessage(): String {
        return "Здесь пока нет коллекций."
    }

    @Throws(ParseException::class, JSONException::class)
    override suspend fun fetchPageData(page: Int): Pair<List<CollectionWithTags>, Any?>? {
        val repository = remoteSource.collectionRepository
        val baseUrl = SourceResolver.defaultSource.baseUrl
        val queryBuilder = StringBuilder("&limit=15")
        val sortVal = sortOrder.value as SortOrder?
        if (sortVal != null) {
            val key = sortVal.key
            queryBuilder.append("&sort_by=" + key)
        }
        val queryParams = queryBuilder.toString()
        val result = repository.fetchCollectionPage(page, baseUrl, queryParams) ?: return null
        val items = result.first as Iterable<Pair<Collection, Array<String>>>
        val mappedItems = items.map { item ->
            val collection = item.first
            val ids = item.second
            CollectionWithTags(collection, ids)
        }
        return Pair(mappedItems, result.second)
    }
}
