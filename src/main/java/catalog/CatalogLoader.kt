/*
 * Loads the catalog of the default source page by page, on top of the paging state of
 * ErrorStateItems. On construction it starts loadFolders, which fills the chip filter state from
 * the source's filter definitions and, when signed in, the user's folders for that site.
 * fetchPageData builds a query string from the sort field, sort order, chip filter query and
 * search text, then calls the remote catalog with the page, content type, site id and folders.
 * createRequest turns returned items into adapter rows headed by a HeaderItem. Many properties are
 * aliases onto base-class state under the names the catalog screen reads.
 */
package catalog

import api.ApiClient
import api.SourceResolver
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.catalog.DividerItem
import app.catalog.HeaderItem
import app.catalog.MediaEntry
import app.errors.ErrorStateItems
import app.filter.ChipFilterState
import app.filter.toFilterGroups
import app.media.continuation.FolderCache
import app.network.ApiException
import app.notice.SortOrder
import app.sources.DataCache
import app.util.ContentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import filters.Filter
import ru.zenvavo.client.data.model.bookmark.Folder
import kotlin.coroutines.CoroutineContext
import ui.base.BaseViewModel.Companion.launchScoped
import kotlinx.coroutines.flow.MutableStateFlow
import livedata.DefaultValueHolder
import androidx.lifecycle.MutableLiveData
import org.json.JSONException
import ru.zenvavo.feature.core.ui.model.ContentMediaItem
import ui.base.BaseViewModel.Companion.launchWithLoading

class CatalogLoader(
    private val ownFoldersRepository: FolderCache,
    private val remoteSource: ApiClient,
    val flowPreferences: AppPreferences,
    private val authManager: AuthSession,
    private val dataCache: DataCache,
) : ErrorStateItems<ContentMediaItem>() {

    /**
     * Starts without a value; a null or DESCENDING order adds no sort_type parameter.
     */
    val sortType: MutableLiveData<SortOrder> = MutableLiveData()
    /**
     * The same list is exposed as filters, cast to List<Filter>.
     */
    val types: List<Any> = ContentUtils.sortOptions

    // Saved entries are split at "-"; the part before it is matched against the current source.
    val sortBy: DefaultValueHolder<String> = DefaultValueHolder(
        flowPreferences.preferenceStore.preferences.getStringSet("catalog_sort_by", null)
            ?.firstOrNull { it.substringBefore("-") == SourceResolver.defaultSource.siteId }
            ?.substringAfter("-") ?: ""
    )
    val folderCoordinator: ChipFilterState = ChipFilterState(3)
    /**
     * The first folder and filter load starts as soon as the loader is created, on
     * Dispatchers.Default with loading state shown.
     */
    var loadJob: Job? = launchWithLoading(Dispatchers.Default) {
        loadFolders()
    }

    /** The job of the running folder and page load (the catalog screen cancels and restarts it). */
    var loadingJob: Job?
        get() = loadJob
        set(value) { loadJob = value }

    // The paging state of the base, under the names the catalog screen uses.
    val isSyncing: MutableStateFlow<Boolean> get() = isLoading
    val isRefreshing: MutableStateFlow<String?> get() = emptyMessage
    val isVisible: MutableStateFlow<Pair<Boolean, Exception?>> get() = errorState
    val hasNextPage: MutableStateFlow<Boolean> get() = isFirstLoad
    val dataFlow: MutableStateFlow<List<ContentMediaItem>?> get() = results

    /** The sort field and sort order, as the sort sheet reads them. */
    val filterKey: DefaultValueHolder<String> get() = sortBy
    val sortOrderState: MutableLiveData<SortOrder> get() = sortType

    /** The filter state shared with the filters screen. */
    val coordinator: ChipFilterState get() = folderCoordinator

    /** The user's bookmark folders (null until loaded). */
    val ownFolders: MutableStateFlow<List<Folder>?> get() = ownFoldersRepository.foldersState

    /** The sort fields of the default source. */
    @Suppress("UNCHECKED_CAST")
    val filters: List<Filter> get() = types as List<Filter>

    /** UI events (code, payload) the screen shows. */
    @Suppress("UNCHECKED_CAST")
    val uiEvents: Flow<Pair<Int, Any?>> get() = stateFlow().filterIsInstance<Pair<*, *>>() as Flow<Pair<Int, Any?>>

    /**
     * Delegates to launchScoped with the given context.
     */
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launchScoped(context, block)

    /** Whether a load started with launchWithLoading runs (the catalog screen's progress). */
    val loading: MutableLiveData<Boolean> get() = loadingLiveData()

    /** Loads the current page; true appends it to the shown items (as fetchPage). */
    suspend fun loadPage(clearExisting: Boolean) = fetchPage(clearExisting)

    suspend fun loadFolders() {
        // If the source has no filter definitions, the method returns before touching filter
        // groups or folders.
        val filterItems = dataCache.secondarySource.filterByKey(SourceResolver.defaultSource.siteId, true) ?: return
        (folderCoordinator.state as MutableStateFlow<Any?>).value = filterItems.toFilterGroups()
        // Folders are fetched only with a token and kept when they contain the site id, which is
        // parsed as an Int; signed out, null is passed on.
        val folderList = if (authManager.hasToken) {
            ownFoldersRepository.fetchFolders()?.filter {
                it.containsSiteId(SourceResolver.defaultSource.siteId.toInt())
            }
        } else null
        folderCoordinator.buildFilterItems(
            folderList,
            SourceResolver.getSiteConfig(SourceResolver.defaultSource.siteId)
        )
    }

    override fun createRequest(
        newItems: List<ContentMediaItem>?,
        isRefresh: Boolean,
        showDivider: Boolean
    ): List<Any> {
        // The header always comes first, even with no items: 20 items with showDivider give 22
        // rows, and null items give just the header.
        return buildList {
            val header = HeaderItem().apply { title = queryText.value }
            add(header)
            newItems?.let {
                addAll(it.map { item -> MediaEntry(item, -1) })
                if (showDivider) add(DividerItem)
            }
        }
    }

    @Throws(ApiException::class, JSONException::class)
    override suspend fun fetchPageData(page: Int): Any? {
        val sourceId = SourceResolver.defaultSource.siteId
        // Folders are fetched again for every page, not reused from loadFolders.
        val folderList = if (authManager.hasToken) {
            ownFoldersRepository.fetchFolders()?.filterTo(ArrayList()) { it.containsSiteId(sourceId.toInt()) }
        } else null

        val userService = remoteSource.mediaRemoteSource
        val filterQuery = buildString {
            val sortField = sortBy.value
            // A sort field is sent only when it is non-empty and not "rate"; for "year" with
            // ascending order the string starts "&sort_by=year&sort_type=" followed by that
            // order's apiValue.
            if (sortField != null && sortField.isNotEmpty() && sortBy.value != "rate") {
                append("&sort_by=${sortBy.value}")
            }
            if (sortType.value != SortOrder.DESCENDING) {
                sortType.value?.let { append("&sort_type=${it.apiValue}") }
            }
            (folderCoordinator.callback as MutableLiveData<String?>).value.takeIf { !it.isNullOrEmpty() }?.let { append(it) }
            // The search text is URL-encoded as UTF-8, so "star wars" becomes "&q=star+wars".
            queryText.value.takeIf { !it.isNullOrEmpty() }?.let { append("&q=" + java.net.URLEncoder.encode(it, "UTF-8")) }
        }.takeIf { it.isNotEmpty() }

        return userService.fetchCatalog(
            page,
            filterQuery,
            SourceResolver.defaultSource.contentType.label,
            sourceId,
            folderList
        )
    }
}
