package app.comments2

import kotlinx.coroutines.withContext
import app.api.ApiException
import app.comments.util.buildCommentEntries
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import app.sources.DataCache
import app.debounce.CommentsViewModel
import app.notice.SortOrder
import app.details.ChapterFilter
import app.download.DownloadManager
import app.filters.ExpandableSection
import app.filters.MediaEntry
import app.filters.ItemList
import app.filters.LoadingItem
import app.filters.NamedValue
import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import app.reader.chapters.BranchState
import ru.zenvavo.ui.content.chapters.Branch
import app.db.DelegateLambda
import app.reader.chapters.BranchQuery
import app.reader.chapters.ChapterItemState
import app.repository.RepositoryHolder
import app.repository2.MediaRepository
import app.repository2.getChapters
import api.ApiClient
import ru.zenvavo.client.source.SourceType as SourceKind
import api.ContentType
import api.SourceResolver
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped
import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlinx.coroutines.channels.Channel
import app.ui.comments.GlobalError
import app.ui.util.FilterUtils
import java.util.concurrent.ConcurrentHashMap
import app.download.callback.DownloadCallbackHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import app.bookmarks2.BookmarkAction
import app.progress.ReadProgress
import ru.zenvavo.client.data.model.bookmark.Bookmark
import kotlinx.coroutines.flow.update
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.content.data.Chapter

class ContentViewModel(
    savedStateHandle: SavedStateHandle,
    repositoryFactory: RepositoryHolder,
    val mediaRepository: MediaRepository,
    val bookmarksRepository: BookmarkRepositoryFacade,
    val ownFoldersRepository: FolderCache,
    db: LibDatabase,
    val appManager: UpdateChecker,
    dataCache: DataCache,
    val downloadManager: DownloadManager,
    val prefs: AppPreferences,
    val authManager: AuthSession,
    val remoteSource: ApiClient,
) : BaseViewModel() {
    var chapterJob: Job? = null
    var loadJob: Job? = null

    /** Toasts and page events for the title page's fragments. */
    val events: Channel<Any?> get() = stateStore

    fun eventSender(): Channel<Any?> = stateStore
    var commentJob: Job? = null
    var contentTab: ContentTab? = null

    /**
     * The "media" argument is required: the !! throws when the saved state has none. Every other
     * member reads it.
     */
    val media = savedStateHandle.get<Media>("media")!!
    var localVersion = savedStateHandle.get<Int>("localVersion")
    val comment = savedStateHandle.get<Comment>("comment")

    val repository5 = when (SourceResolver.findSourceType(media.sourceId).contentType) {
        ContentType.MANGA -> repositoryFactory.mangaRepository
        else -> repositoryFactory.bookRepository
    }

    @JvmField
    val currentItem = MutableStateFlow<ChapterFilter?>(null)
    val loadingState = MutableLiveData<Boolean>()
    val listItems = MutableStateFlow<List<Any>>(createPlaceholders())

    val similarItems = MutableStateFlow<List<Any>?>(null)
    val chapters = MutableStateFlow<List<Chapter>?>(null)

    val uiState = MutableStateFlow<List<ChapterItemState>?>(listOf(ChapterItemState.Empty))
    var sortOrder = prefs.sortOrder().get()

    /**
     * Список веток глав; `null`, если ветки не загружены или недоступны.
     */
    val branches = MutableStateFlow<List<BranchState>?>(null)

    /**
     * Индекс выбранной branch в [branches]. `-1` = не выбрано / нет branches.
     */
    var selectedBranchIndex = -1

    val pendingRequests = ConcurrentHashMap<Int, DownloadCallbackHolder>()

    val commentsLoader = CommentsViewModel(authManager, remoteSource.mediaRemoteSource, events, viewModelScope)
    val commentsState = MutableStateFlow<List<Any>>(listOf(GlobalError.Loading(true)))

    var isFirstLoad = true
    val isRefreshing = MutableLiveData(false)

    val sourceType: SourceKind = SourceResolver.findSourceType(media.sourceId)

    init {
        // Loaded comments always use the saved `comment` as their config. Updates pass whatever
        // config the loader supplies.
        val showComments: (List<Comment>, Comment?, Boolean, Boolean) -> Unit = ::buildCommentList
        commentsLoader.onCommentsLoaded = { comments, manual, clear ->
            showComments(comments, comment, manual, clear)
        }
        commentsLoader.onCommentsUpdated = showComments
        commentsLoader.onReloadRequest = { reload() }
        commentsLoader.onRefresh = { requestComments(true) }
        // The loader callbacks are set before loading starts, so comments that arrive early
        // already have their handlers.
        startLoading()
    }

    suspend fun loadChapters(item: ChapterFilter) {
        if (!isLoginRequired()) {
            // When this check fails, the message is chosen by page count first, then by tab.
            val messageRes = if (item.pages > 0) {
                2131952190
            } else if (isSameTab(ContentTab.AUTHORIZED)) {
                2131952139
            } else {
                2131952191
            }
            uiState.value = listOf(BranchQuery(1, messageRes, null))
            branches.value = null
            return
        }
        if (isExcludedSource()) return

        val versionId = item.versionId
        if (hasLocalVersion() && versionId != null) {
            // Главы локальной (скачанной) версии
            val list = mediaRepository.getLocalChapters(versionId, item.slugUrl, item.source)
            if (list == null) {
                uiState.value = listOf(BranchQuery(2, null, "Здесь пока нет загруженных глав"))
                return
            }
            branches.value = null
            chapters.value = list
            applyCurrentChapter()
            return
        }

        runCatching {
            mediaRepository.sources.forSource(item.source)
                .getChapters(item.slugUrl, item.modelType, item.source, item.versionId)
        }.onSuccess { list ->
            if (list == null) {
                // This message is only shown when there is no local version, which is possible
                // when versionId is null.
                if (!hasLocalVersion()) {
                    uiState.value = listOf(BranchQuery(2, null, "Здесь пока нет глав"))
                }
                branches.value = null
                return
            }
            // A branch lookup that fails becomes null, so the chapters are still shown.
            branches.value = runCatching {
                remoteSource.chapterApiClient.loadBranches(item.id, item.source)?.map { BranchState(it) }
            }.getOrNull()
            chapters.value = list
            applyCurrentChapter()
        }.onFailure { error ->
            val toast = Toast.of(error.message ?: "Ошибка при загрузки глав.")
            events.send(toast)
            error.printStackTrace()
        }
    }

    suspend fun loadRelations(item: ChapterFilter) {
        if (hasLocalVersion()) {
            // Для локальной версии убираем индикатор загрузки в конце списка
            listItems.update { list ->
                if (list.last() is LoadingItem) list - list.last() else list
            }
            return
        }
        val relations = remoteSource.mediaApi.fetchRelations(item.slugUrl, item.modelType, "relations")?.toList()
        if (relations != null) {
            listItems.value = buildList {
                addAll(listItems.value)
                // Inserting at size - 1 keeps the trailing LoadingItem last. For example,
                // [Shimmer, Empty] becomes [Shimmer, Related, Empty].
                add(listItems.value.size - 1, ExpandableSection(12, "Связанное", false, relations))
            }
        }
        val similar = remoteSource.mediaApi.fetchRelations(item.slugUrl, item.modelType, "similar")?.toList()
        if (similar != null) {
            listItems.value = buildList {
                addAll(listItems.value)
                val filtered = similar.filter { it.id != null }
                // The first 12 items are only taken when more than 12 entries have an id. That
                // means similar has at least 13 entries, so subList(0, 12) stays in range.
                if (filtered.size > 12) {
                    // The full list, with the entries that have an id first, is kept in similarItems. The
                    // section itself shows 12 entries followed by an ItemList.Empty marker.
                    similarItems.value = similar.sortedWith(compareByDescending { it.id != null })
                    val insertIndex = listItems.value.size - 1
                    val itemsList = buildList {
                        addAll(similarItems.value!!.subList(0, 12))
                        add(ItemList.Empty)
                    }
                    val enableClick = !isExcludedSource()
                    add(insertIndex, ExpandableSection(4, "Похожее", enableClick, itemsList))
                } else {
                    add(listItems.value.size - 1, ExpandableSection(4, "Похожее", !isExcludedSource(), similar))
                }
            }
        }
        val covers = remoteSource.mediaApi.fetchRatingStats(item.slugUrl, item.modelType, item.source, item.rating)
        listItems.value = buildList {
            // Drops the trailing Empty placeholder. It is replaced by the rating and bookmark stats blocks, or by
            // NamedValue.Empty when there are none.
            addAll(listItems.value.subList(0, listItems.value.size - 1))
            if (covers != null) {
                addAll(covers)
            } else {
                add(NamedValue.Empty)
            }
        }
    }

    /** The title's reading restriction; its text is shown on the read button while the title can't be read. */
    val readButtonState: ContentTab?
        get() = contentTab

    /**
     * Shows the chapters of [branch]: it becomes the selected branch and the chapter list is
     * filtered again. The list follows [chapters], so [callback] has nothing to receive.
     */
    suspend fun loadBranch(branch: Branch, callback: DelegateLambda) {
        val index = branches.value?.indexOfFirst { it.branch?.id == branch.id } ?: -1
        withContext(Dispatchers.Main) {
            selectedBranchIndex = index
            applyCurrentChapter()
        }
    }

    /** The title this page shows (the details list's header). */
    val mangaHeader: Media
        get() = media

    /** The app settings the details list reads. */
    val flowPreferences: AppPreferences
        get() = prefs

    /** Loads the rest of the details (related and similar titles, rating and bookmark stats) of the loaded title. */
    suspend fun loadMore() {
        currentItem.value?.let { loadRelations(it) }
    }

    /**
     * Votes [status] on the similar title [entryId] ([VoteLoadCoroutine]) and stores the new votes on
     * its entry; [onLoaded] gets null once they are stored (a failure is shown by the vote's job).
     */
    suspend fun loadContent(entryId: Long, status: Int, onLoaded: (Throwable?) -> Unit) {
        VoteLoadCoroutine(this, entryId, status) { votes ->
            listItems.value.filterIsInstance<ExpandableSection>().forEach { section ->
                section.items.forEach { entry -> if (entry is MediaEntry && entry.id == entryId) entry.vote = votes }
            }
            onLoaded(null)
        }(viewModelScope)
    }

    fun applyCurrentChapter() {
        filterChapters(currentItem.value?.lastChapter?.id)
    }

    fun createPlaceholders(): ArrayList<Any> {
        val shimmerGroup = buildList {
            for (i in 0 until 5) {
                add(NamedValue(String(), emptyList(), true))
            }
        }
        // The info block (the details list's ItemList of label/value rows) with blank rows, then
        // the loading row.
        return arrayListOf(ItemList(java.util.ArrayList<app.filters.DataValue>(shimmerGroup)), LoadingItem)
    }

    fun reload() {
        if (currentItem.value == null) {
            val job = loadJob
            if (job != null && job.isActive) {
                // With no item yet and a load still running, comment loading waits for that load
                // to finish. Requesting now would return early because currentItem is still null.
                loadJob!!.invokeOnCompletion {
                    requestComments(false)
                }
                return
            }
        }
        requestComments(false)
    }

    fun requestComments(force: Boolean) {
        val current = currentItem.value
        if (current != null && current.closeComments > 0) return

        // This check comes before the null-item check, so the Disabled state is shown even before
        // the item has loaded.
        if (prefs.preferenceStore.booleanPreference("preview_comments_disabled", false).value) {
            commentsLoader.loadingState.value = null
            commentsState.value = listOf(GlobalError.Disabled)
            return
        }

        val item = currentItem.value ?: return
        val order = prefs.commentsSortType().value.value
        commentsLoader.requestComments(item.id, item.modelType, order, force, true)
    }

    fun filterChapters(forcedCurrentId: Long?) {
        val oldList = chapters.value
        // With a local version, no chapter is marked as current.
        val currentId = if (hasLocalVersion()) null else forcedCurrentId
        val isDesc = sortOrder == SortOrder.DESCENDING
        val filterQuery = media.slugUrl
        val downloadedIds = downloadManager.getEntriesBySlug(filterQuery)
        // Both -1 and an index past the end of branches give null, which means no branch filter.
        val activeBranch = if (selectedBranchIndex == -1) null else branches.value?.getOrNull(selectedBranchIndex)?.branch

        val newList = FilterUtils.filterChapters(oldList, currentId, isDesc, downloadedIds, activeBranch)

        uiState.value = newList

        // Pending requests are kept only for ids that still appear as a ChapterRow. A null or
        // empty list drops them all.
        if (newList.isNullOrEmpty()) {
            pendingRequests.clear()
        } else if (pendingRequests.isNotEmpty()) {
            // Убираем запросы для глав, которых больше нет в списке
            val iterator = pendingRequests.entries.iterator()
            while (iterator.hasNext()) {
                val savedId = iterator.next().key
                val exists = newList.any { it.stableId() == savedId }
                if (!exists) iterator.remove()
            }
        }
    }

    fun buildCommentList(
        allComments: List<Comment>,
        config: Comment?,
        isManualLoad: Boolean,
        clearCache: Boolean
    ) {
        val item = currentItem.value

        // An item with closed comments never shows them, and Unavailable is shown instead.
        val commentsToShow = if ((item?.closeComments ?: 0) > 0) {
            listOf(GlobalError.Unavailable)
        } else if (prefs.preferenceStore.booleanPreference("preview_comments_disabled", false).value) {
            listOf(GlobalError.Disabled)
        } else {
            val maxLevel = prefs.commentsMaxLevel().get()
            buildCommentEntries(allComments, config, maxLevel, isManualLoad, clearCache, false)
        }

        commentsState.value = commentsToShow
    }

    fun reset() {
        // localVersion is cleared first, so the reload fetches the remote item.
        localVersion = null
        // Cancelling makes the job inactive at once. Together with the null item, this lets
        // startLoading below launch a new load.
        loadJob?.cancel()
        currentItem.value = null
        chapters.value = null
        uiState.value = listOf(ChapterItemState.Empty)
        commentsState.value = listOf(GlobalError.Loading(false))
        listItems.value = createPlaceholders()
        commentsLoader.loadingState.value = null
        events.trySend(ContentEvent.Reset)
        startLoading()
    }

    fun loadChapterContent(chapter: Chapter, loading: MutableLiveData<Boolean>) {
        // Nothing is marked without a token, or when a local version is open.
        if (authManager.hasToken && !hasLocalVersion()) {
            val item = currentItem.value ?: return
            // Only the latest mark-as-read call keeps running.
            chapterJob?.cancel()

            chapterJob = launchWithLoading(loading, Dispatchers.Default) {
                ChapterBookmarkJob(this@ContentViewModel, chapter, item).run()
            }
        }
    }

    fun canLoadMore(): Boolean {
        val item = currentItem.value
        // A restriction above zero gives true if the check above passes or the tab is missing or
        // disabled.
        if ((item?.restriction?.id?.toIntOrNull() ?: 0) > 0) {
            if (isLoginRequired()) return true
            val tab = contentTab
            if (tab == null || !tab.enabled) return true
        }
        if (isExcludedSource()) return true
        return false
    }

    fun isLoginRequired(): Boolean {
        return when (contentTab) {
            ContentTab.AUTHORIZED -> authManager.hasToken || hasLocalVersion()
            ContentTab.COPYRIGHT,
            ContentTab.LICENSED,
            ContentTab.REMOVED -> hasLocalVersion()
            ContentTab.IN_BOOKMARKS -> currentItem.value?.bookmark?.status != null || hasLocalVersion()
            else -> true
        }
    }

    fun isSameTab(tab: ContentTab): Boolean {
        val current = contentTab
        return current != null && tab.id == current.id
    }

    fun isNativeSource(): Boolean {
        return media.sourceId == SourceResolver.defaultSource.id
    }

    fun hasLocalVersion(): Boolean {
        return localVersion != null
    }

    /**
     * Returns true only when the item has a source that matches no visible SourceType. A null
     * source gives false.
     */
    fun isExcludedSource(): Boolean {
        if (currentItem.value?.source != null) {
            val type = SourceType.entries.firstOrNull {
                it.id == currentItem.value?.source && !it.isHidden
            }
            if (type == null) return true
        }
        return false
    }

    fun startLoading() {
        if (currentItem.value == null) {
            val job = loadJob
            // At most one load runs at a time, and none starts once an item is loaded.
            if (job == null || !job.isActive) {
                loadJob = launchScoped(Dispatchers.Default) {
                    // The folders, the title, its description blocks and states, then its chapters
                    // and relations, one after the other, in the same coroutine.
                    loadCommentsContent(this)
                }
            }
        }
    }

    /** Progress of the bookmark button while a bookmark change is sent. */
    val bookmarkKey = MutableLiveData<Boolean>()

    /** Bookmark changes for the page to redraw its buttons from (its own jobs send theirs through [events]). */
    private val bookmarkChanges = MutableSharedFlow<BookmarkAction>(extraBufferCapacity = 1)

    fun bookmarkEvents(): Flow<BookmarkAction> = bookmarkChanges

    /** The page shows a downloaded copy of the title. */
    fun isLocal(): Boolean = hasLocalVersion()

    /** The stored read position of a downloaded title (its local reading history). */
    val readProgress = MutableLiveData<ReadProgress?>()

    /** Reloads the read position of the downloaded title from the local reading history. */
    suspend fun reloadLocalBookmark() {
        readProgress.postValue(repository5.getProgress(media)?.let { ReadProgress(it.toChapter(), it.groupId) })
    }

    fun clearReadProgress() {
        readProgress.value = null
    }

    /** The reader moved the bookmark to chapter [id]: the read position follows it. */
    fun setLastContentId(id: Long?) {
        readProgress.value = ReadProgress(chapters.value?.firstOrNull { it.id == id })
    }

    /** Reading is open in the title's access state (isLoginRequired() is true when it is). */
    fun canRead(): Boolean = isLoginRequired()

    /** The title's source is one the app does not show. */
    fun isBlocked(): Boolean = isExcludedSource()

    /** The read button works once there are chapters the user may open. */
    fun isReadEnabled(): Boolean = !chapters.value.isNullOrEmpty() && canRead() && !isBlocked()

    /** The title is read from its downloaded copy. */
    fun isLocalMode(): Boolean = isLocal()

    /** Rebuilds the chapter rows from the chapter list (order, branch filter, download rows). */
    fun updateItems() = applyCurrentChapter()

    /** The rows of the details tab. */
    val detailsItems: MutableStateFlow<List<Any>> get() = listItems
}
