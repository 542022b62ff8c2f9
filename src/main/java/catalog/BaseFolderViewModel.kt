/*
 * Backs a catalog screen that pages titles by section. Selected section, sort option, sort
 * direction, chip filters and per-section counts live in LiveData holders. fetchPageData turns
 * them into a query string and a catalog request. createRequest lays out the shown list as a
 * header, the titles and trailing sentinels. Subclasses add parameters through appendFilters.
 * refreshFolders needs a section already chosen, for example by selectDefaultSortOrder.
 */
package catalog

import app.filter.toFilterGroups
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import api.ApiClient
import api.SourceResolver
import app.auth2.AuthSession
import app.catalog.media.FilterOption
import app.catalog.media.IdentitySentinel
import app.catalog.media.Label
import app.catalog.media.Title
import app.dispatch.LambdaDispatcher
import app.filter.ChipFilterState
import app.media.continuation.FolderCache
import app.notice.SortOrder
import app.options.LambdaSubscriber
import app.repository2.ContentRepository
import app.search3.SearchViewModel
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.feature.core.ui.model.ContentMediaItem

abstract class BaseFolderViewModel(
    private val sourceRepository: ContentRepository,
    private val remoteSource: ApiClient,
    private val authManager: AuthSession,
    val ownFoldersRepository: FolderCache,
    savedStateHandle: SavedStateHandle
) : SearchViewModel<ContentMediaItem>() {

    /**
     * Counts per section, indexed by section id minus 1. While null, both defaulting branches of
     * selectDefaultSortOrder fail and the selection falls back to the entry matching sourceId.
     */
    var seasonCounts: Array<Int>? = null

    /**
     * Its callback text goes into the query verbatim, and its state flow receives filter groups in
     * refreshFolders.
     */
    val filterState =
        ChipFilterState(
            3
        )
    /**
     * Null and DESCENDING add nothing to the query; any other direction is sent as sort_type.
     */
    val sortTypeState = MutableLiveData<SortOrder?>()

    val sortOptions = LambdaSubscriber.getSortOptions()

    /** The catalog search text, as the title list reads it. */
    val searchQuery get() = queryText

    /** The key of the catalog section (site) the screen opened with. */
    val sectionKey: String get() = sourceId

    /** The selected catalog section (site): the holder behind getSortOrderState(). */
    @Suppress("UNCHECKED_CAST")
    val typeState: MutableLiveData<CatalogSection?> get() = getSortOrderState() as MutableLiveData<CatalogSection?>

    /** The selected sort option (the first of sortOptions at start). */
    val sortOrderState get() = _sortOrderState

    /** The per-section title counts the header shows (index = section id - 1). */
    val ids get() = seasonCounts

    /** The same counts, as the section picker reads them. */
    val typeCounts get() = seasonCounts

    /** The section picker's name for typeState. */
    fun selectedType() = typeState

    /** The sort sheet's names for the sort option and the sort direction. */
    val selectedSort get() = _sortOrderState
    val sortDirection get() = sortTypeState

    /**
     * Initialised after sortOptions and takes its first entry, so an empty option list throws
     * during construction.
     */
    private val _sortOrderState = MutableLiveData(
        sortOptions[0]
    )

    /**
     * Section key from saved state under "sourceId", else the resolver's default. Later first {
     * it.id == sourceId } lookups throw if no entry has this id.
     */
    private val sourceId: String = (savedStateHandle.get<Any?>("sourceId") as String?)
        ?: SourceResolver.defaultSource.id

    /**
     * Built on the first getSortOrderState() call; that method casts the result to
     * MutableLiveData, so the dispatcher must yield one.
     */
    private val sortOrderHolder: Lazy<Any?> =
        lazy(LambdaDispatcher(
            20,
            this
        ))

    val loadingState =
        MutableLiveData(
            false
        )

    val eventState = MutableLiveData<Any?>()

    /** Signals that the header's values (query, type, counts) changed; the screen redraws its header row. */
    val pageState: MutableLiveData<Any?> get() = eventState

    /**
     * Ignores the error pair and shows only the message as one Label; a null message yields null.
     */
    override fun errorItems(
        errorState: Pair<Boolean, Throwable?>,
        message: String?
    ): List<Label>? {
        return message?.let { listOf(Label(it)) }
    }

    override fun createRequest(
        list: List<ContentMediaItem>?,
        trailing: Boolean,
        trailingAfterItems: Boolean
    ): List<Any> {
        // Example: two items with both flags true give header, Title, Title, sentinel, sentinel. A
        // null list gives the header plus one sentinel only if trailing is set.
        return buildList {
            val query = searchQuery.value
            // Any failure here, such as no entry matching sourceId or a value of another type,
            // leaves the header's type null instead of failing the list.
            val source = try {
                getSortOrderState().value as EnumConverter?
                    ?: EnumConverter.values().first {

                        it.id == sourceId
                    }
            } catch (e: Throwable) {
                null
            }
            add(
                FilterOption().apply {
                    title = query
                    type = source
                    ids = seasonCounts
                }
            )
            if (list != null) {
                addAll(list.map { Title(it) })
                if (trailingAfterItems) add(IdentitySentinel.INSTANCE)
            }
            if (trailing) add(IdentitySentinel.INSTANCE)
        }
    }

    override suspend fun fetchPageData(page: Int): Any? {
        val source = getSortOrderState().value as EnumConverter?
            ?: EnumConverter.values().first { it.id == sourceId }
        // Signed in, only folders containing the section's numeric id are passed; signed out, the
        // list is null.
        val folders = if (authManager.hasToken()) ownFoldersRepository.fetchFolders() else null
        val list = folders?.filterTo(ArrayList()) { (it as Folder).containsSiteId(source.id.toInt()) }

        val remote = remoteSource.mediaRemoteSource
        // Every part but the chip filter text starts with "&". Example: sort id "x" and query "a
        // b" give "&sort_by=x&q=a+b".
        val sb = StringBuilder()
        if (_sortOrderState.value?.filterId()?.isNotEmpty() == true) {
            sb.append("&sort_by=" + _sortOrderState.value?.filterId())
        }
        val sortType = sortTypeState.value
        if (sortType != SortOrder.DESCENDING && sortType != null) {
            sb.append("&sort_type=" + sortType.apiValue)
        }
        // Chip filter text is appended as it stands, so it must carry its own separators.
        if (((filterState.callback as MutableLiveData<*>).value as CharSequence?)?.isNotEmpty() == true) {
            sb.append((filterState.callback as MutableLiveData<*>).value as String?)
        }
        if ((searchQuery.value as CharSequence?)?.isNotEmpty() == true) {
            // URLEncoder uses form encoding, turning spaces into "+".
            sb.append("&q=" + java.net.URLEncoder.encode(searchQuery.value as String, "UTF-8"))
        }
        // Subclass parameters always come last.
        appendFilters(sb)
        val s = sb.toString()
        // With no parameters at all the request gets a null query rather than an empty string.
        val query = s.ifEmpty { null }
        val code = source.contentType.label
        val response = remote.fetchCatalog(page, query, code, source.id, list)
        return response
    }

    abstract fun appendFilters(sb: StringBuilder)

    @JvmName("getSortOrderStateCall")
    fun getSortOrderState(): MutableLiveData<Any?> = sortOrderHolder.value as MutableLiveData<Any?>

    fun getSortOrderKey(): String {
        val source = getSortOrderState().value as EnumConverter?
        return source?.id ?: SourceResolver.defaultSource.id
    }

    // Prefers the current source when it has items, then the first source that has any.
    fun selectDefaultSortOrder() {
        val values = EnumConverter.values()
        val selected = values.firstOrNull {
            // Example: sourceId "2" with counts [0, 5] selects section 2, because index 1 holds 5.
            it.id == sourceId && (seasonCounts?.getOrNull(it.id.toInt() - 1) ?: 0) > 0
        } ?: EnumConverter.values().firstOrNull { source ->
            val counts = seasonCounts
            // Else takes the first positive count's index plus one. Counts [0, 0, 3] give id 3;
            // all zeros give -1 + 1 = 0, matching only a section with id 0.
            counts != null && source.id.toInt() == counts.indexOfFirst { it > 0 } + 1
        }
        val holder = getSortOrderState()
        // postValue delivers later on the main thread, so reading the holder right after this call
        // still shows the old section.
        holder.postValue(selected ?: EnumConverter.values().first { it.id == sourceId })
    }

    suspend fun refreshFolders() {
        // The !! throws unless a section is selected. A null group list returns before filters are
        // touched.
        val source = getSortOrderState().value!! as EnumConverter
        val list = sourceRepository.loadFilterGroups(source.id) as List<*>?
        if (list == null) return
        (filterState.state as MutableStateFlow<Any?>).compareAndSet(null, list.toFilterGroups())
        // Both branches use the site config for getSortOrderKey(). Signed in, the folders are
        // filtered to the current section; signed out, none are passed.
        if (authManager.hasToken()) {
            val folders = ownFoldersRepository.fetchFolders()
            val list2 = folders?.filterTo(ArrayList()) {
                it.containsSiteId((getSortOrderState().value!! as EnumConverter).id.toInt())
            }
            filterState.buildFilterItems(
                list2,
                SourceResolver.getSiteConfig(getSortOrderKey())
            )
        } else {
            filterState.buildFilterItems(
                null,
                SourceResolver.getSiteConfig(getSortOrderKey())
            )
        }
    }
}
