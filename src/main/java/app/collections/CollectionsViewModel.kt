/*
 * Supplies the collection lists for each tab of the collections screen, for the profile user read
 * from saved state. Construction builds one SearchSession per tab and requests the initial load.
 * fetchPage builds the query string from sort order, tab, search text and user id. buildResults
 * turns each page into adapter rows with a create entry, end marker or loading row, and
 * isCurrentUser decides both the number of tabs and the extra query and row rules.
 */
package app.collections

import app.auth2.AuthSession
import app.ui.delegates4.CollectionWithTags
import items.CreateCollectionItem
import items.EndOfListItem
import items.LoadingItem
import app.ui.delegates4.SectionTitle
import java.io.Serializable
import java.net.URLEncoder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import app.search3.SearchController
import app.search3.SearchSession
import api.ApiClient
import api.SourceResolver
import app.review2.CollectionRepository
import ru.zenvavo.client.model.user.LibUser
import app.collections2.SortOrder

class CollectionsViewModel(
    private val remoteSource: ApiClient,
    private val authManager: AuthSession,
    savedStateHandle: SavedStateHandle
) : SearchController() {

    /**
     * Throws if the saved state has no "user". This property must stay declared before the init
     * block, because isCurrentUser reads it there.
     */
    val user: LibUser = savedStateHandle.get<LibUser>("user")!!

    /** Reloads every tab from its first page. */
    fun refresh() = refreshAll()

    /**
     * Read each time fetchPage runs, so a new value affects the pages fetched after it is set.
     */
    val sortOrder = MutableLiveData(SortOrder.NEWEST)

    override val items: List<SearchSession>

    /**
     * Returns one SectionTitle holding status, or an empty list when status is null; errorState is
     * not used.
     */
    override fun errorItems(errorState: Pair<Boolean, Boolean>, status: String?): List<Any>? {
        return buildList {
            status?.let { add(SectionTitle(it)) }
        }
    }

    init {

        // Empty-state entries per tab; the second tab exists only for the signed-in user
        items = buildList {
            add(SearchSession(this@CollectionsViewModel, 0, "Здесь пока нет коллекций."))

            if (isCurrentUser()) {
                add(SearchSession(this@CollectionsViewModel, 1, "Здесь пока нет избранных коллекций."))
            }
        }

        // Called after items is assigned, so the sessions already exist when loading is requested.
        reloadAllIfNeeded(this)
    }

    override fun buildResults(
        state: Int,
        items: List<*>,
        hasMore: Boolean,
        loadingFailed: Boolean
    ): List<Any> {
        return buildList {
            // For example, on the own profile with state 0, items [a, null, b], hasMore false and
            // loadingFailed false, the result is [CreateCollectionItem, a, b].
            if (isCurrentUser() && state == 0 && !hasMore) {
                add(CreateCollectionItem)
            }

            items?.let {
                addAll(it.filterNotNull())
                if (loadingFailed) {
                    add(EndOfListItem)
                }
            }

            if (hasMore) {
                add(LoadingItem)
            }
        }
    }


    override suspend fun fetchPage(page: Int, tabId: Int): Serializable? {
        val repository = remoteSource.collectionRepository
        val defaultSource = SourceResolver.defaultSource.baseUrl
        // For example, tab 1 on the own profile with the query "red fox" gives
        // "&limit=15&sort_by=<key>&subscriptions=1&q=red+fox&user_id=<id>". Other users get no
        // subscriptions parameter.
        val queryBuilder = StringBuilder("&limit=15")

        sortOrder.value?.let { order ->
            queryBuilder.append("&sort_by=${order.key}")
        }

        if (isCurrentUser()) {
            val subscriptionId = tabId
            queryBuilder.append("&subscriptions=${subscriptionId}")
        }

        val query = queryFlow.value as CharSequence?
        if (!query.isNullOrEmpty()) {
            queryBuilder.append("&q=${URLEncoder.encode(query.toString(), "UTF-8")}")
        }

        queryBuilder.append("&user_id=${user.id}")

        // A null page is passed on as null. Otherwise each pair becomes a CollectionWithTags, and
        // the second element of the result is kept unchanged.
        val result = repository.fetchCollectionPage(page, defaultSource, queryBuilder.toString())
            ?: return null

        val collectionsWithTags = result.first.map { collectionTagData ->
            CollectionWithTags(collectionTagData.first, collectionTagData.second)
        }

        return Pair(collectionsWithTags, result.second)
    }

    fun isCurrentUser(): Boolean {
        val authUser = authManager.currentUser
        // False when nobody is signed in.
        return authUser != null && user.id == authUser.id
    }
}
