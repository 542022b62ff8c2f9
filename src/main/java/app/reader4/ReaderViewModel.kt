package app.reader4

import base.launchWithLoading
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.bookmarks5.BookmarkController
import app.comments.manager.CommentsManager
import content.chapter.items.ChapterBase
import app.content.media.ChapterNavigator
import ui.base.BaseViewModel.Companion.launchWithLoading
import app.download.ChapterDownloadState
import app.download.DownloadManager
import app.download.progress.DownloadProgress
import app.auth2.UpdateChecker
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.media.continuation.BookmarkRepositoryFacade
import app.notice.SortOrder
import app.reader.banner.LoginRequiredItem
import app.reader.chapters.BranchState
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItemState
import app.reader.chapters.BranchQuery as ChapterMessageItem
import app.reader.chapters.DownloadChapterItem
import app.reader.list.ChapterListMapper
import ru.zenvavo.feature.media.data.local.dao.HistoryDao
import ru.zenvavo.feature.media.data.local.entities.HistoryEntity
import app.reader.session.ReaderSession
import app.repository2.MediaRepository
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.media.CompactMedia
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.content.data.Content
import ru.zenvavo.ui.reader.ReaderUIState
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * ReaderViewModel — состояние экрана чтения.
 * Управляет медиа, текущей главой и закладками.
 */
abstract class ReaderViewModel(
    savedStateHandle: SavedStateHandle,
    val mediaRepository: MediaRepository,
    val bookmarksRepository: BookmarkRepositoryFacade,
    val db: LibDatabase,
    val bookmarkDelegate: BookmarkController,
    val appManager: UpdateChecker,
    val authManager: AuthSession,
    val downloadManager: DownloadManager,
    val prefs: AppPreferences,
    val remoteSource: ApiClient,
    val chapterLoader: ChapterNavigator
) : BaseViewModel() {

    // === Данные медиа ===

    /** Текущее медиа */
    var media: Media = savedStateHandle.get<Media>(KEY_MEDIA)!!

    /** Является ли контент локально загруженным */
    val isLocal: Boolean = savedStateHandle.get<Boolean>(KEY_IS_LOCAL) ?: false

    /** Версия локального контента (для загрузки офлайн-глав) */
    val localVersion: Int? = savedStateHandle.get<Int>(KEY_LOCAL_VERSION)

    /** Текущая выбранная глава */
    private var currentChapter: Chapter? = null

    /** Восстановленная глава из savedState */
    var restoredChapter: Chapter? = savedStateHandle.get<Chapter>(KEY_CHAPTER)

    /** ID главы из закладки */
    val bookmarkContentId: Long? = savedStateHandle.get<Long>(KEY_BOOKMARK_CONTENT_ID)

    /** Ограничение просмотра (1 — только для авторизованных) */
    var closeViewPosition: Int? = savedStateHandle.get<Int>(KEY_CLOSE_VIEW)

    /** Ограничение комментирования */
    var closeCommentsPosition: Int? = savedStateHandle.get<Int>(KEY_CLOSE_COMMENTS)

    /** Якорный комментарий (для перехода из комментариев к главе) */
    val comment: Comment? = savedStateHandle.get<Comment>(KEY_COMMENT)

    // === Состояние экрана ===

    /** Объединённое UI-состояние */
    val uiState: MutableLiveData<ReaderUIState?> = MutableLiveData<ReaderUIState?>(savedStateHandle.get<ReaderUIState>(KEY_STATE))

    /** Текущий перевод */
    var currentBranch: Branch? = uiState.value?.branch
        ?: savedStateHandle.get<Branch>(KEY_BRANCH)

    /** ID текущего перевода */
    val branchId: Long? = savedStateHandle.get<Long>(KEY_BRANCH_ID) ?: currentBranch?.branchId

    /** Загрузка текущей главы */
    var chapterLoadJob: Job? = null

    var branchLoadJob: Job? = null

    /** The chapter download started from the chapter list (one at a time). */
    var openJob: Job? = null

    private var viewScope: Deferred<*>? = null

    /** Сохранение истории чтения */
    private var stateJob: Job? = null

    var session: ReaderSession? = null

    var isReady = false

    var isInitialized = false

    /** Реактивное состояние */
    val bannerState = MutableStateFlow<List<Any>?>(null)
    val branchItems = MutableStateFlow<List<BranchState>?>(null)
    /**
     * Placeholder items shown until the first real list arrives.
     */
    val chapterItems = MutableStateFlow<List<ChapterItemState>?>(buildList<ChapterItemState> {
        repeat(16) { add(ChapterItem()) }
    })

    /** Выбранный порядок отображения глав */
    var sortOrder: SortOrder = prefs.chaptersOrderType().value

    /** Прогресс загрузки глав по позиции в списке */
    private val progressMap = ConcurrentHashMap<Int, DownloadProgress>()

    /** Download states of the chapter rows, kept across binds and keyed by the row's stable id (the chapter list adapter fills it). */
    val downloadStates = ConcurrentHashMap<Int, app.download.callback.DownloadCallbackHolder>()

    val bookmarkSync = CommentsManager(
        appManager,
        authManager,
        remoteSource,
        prefs,
        stateStore,
        viewModelScope,
        isLocal
    )

    /** Выбранный индекс в списке переводов */
    var selectedBranchIndex: Int = -1

    init {
        if (closeCommentsPosition != null && closeCommentsPosition!! >= 3) {
            bookmarkSync.setUserLevel(closeCommentsPosition!!)
        }
        // Восстанавливаем главу из сохранённого состояния
        val state = uiState.value
        if (state != null) {
            val chapter = state.chapter
            // The page stored in the UI state is copied into the chapter so reopening lands on it.
            // This applies only when the state chapter differs from the restored one.
            if (chapter != null && chapter.id != restoredChapter?.id) {
                state.chapter?.progress = state.position
                restoredChapter = state.chapter
            }
        }
        bindBookmarkDelegate()
    }

    /**
     * Подписка на события BookmarkDelegate
     */
    fun bindBookmarkDelegate() {
        if (isLocal) return
        val m = media
        val slug = m.slugUrl
        // The delegate keeps its bookmark state only when it already holds this slug. Another
        // media's state is wiped field by field before this media is attached.
        if (bookmarkDelegate.media?.slugUrl != slug) {
            val previous = bookmarkDelegate.media
            // Делегат хранил другое медиа — сбрасываем его состояние
            if (previous != null && previous.slugUrl != slug) {
                bookmarkDelegate.media = null
                bookmarkDelegate.chapter = null
                bookmarkDelegate.bookmark = null
                bookmarkDelegate.chapterId = null
                bookmarkDelegate.lastChapterId = -1L
                bookmarkDelegate.isBookmarked.set(false)
                bookmarkDelegate.lastMediaId = -1L
                bookmarkDelegate.bookmarkMedia = null
                bookmarkDelegate.pageIndex = -1
                bookmarkDelegate.onComplete = null
                bookmarkDelegate.onCancel = null
                bookmarkDelegate.eventHandler = null
            }
            bookmarkDelegate.media = m
            bookmarkDelegate.bookmark = null
            // Seeds the bookmark chapter from the id passed in the saved state. It may be null.
            bookmarkDelegate.chapterId = bookmarkContentId
        }
        bookmarkDelegate.eventHandler = { stateStore.send(it) }
        bookmarkDelegate.onComplete = ReaderDeferredAction(this, 0)
        bookmarkDelegate.onCancel = ReaderDeferredAction(this, 1)
    }

    /**
     * Является ли глава главой из закладки.
     */
    fun isBookmarkedChapter(chapter: Chapter?): Boolean {
        // Null ids never count as a match, even when both are null.
        return chapter?.id != null &&
               bookmarkDelegate.chapterId != null &&
               chapter.id == bookmarkDelegate.chapterId
    }

    /** Whether [chapter] is the bookmarked one (the readers' bottom bar name for isBookmarkedChapter). */
    fun isBookmarked(chapter: Chapter?): Boolean = isBookmarkedChapter(chapter)

    /**
     * Доступна ли глава для чтения
     */
    open fun isChapterAvailable(chapter: Chapter): Boolean {
        // Precedence makes this (hasLocalPath && readerUseLocal) || isLocal, so local content
        // counts as available whatever the chapter path or preference says.
        return chapter.hasLocalPath() && prefs.readerUseLocal().value || isLocal
    }

    /**
     * Загружает сведения о медиа и ограничения доступа.
     */
    open suspend fun loadInBackground() {
        // Skips the network request when the limits are already known and the media has a name and
        // a real timestamp (-1 marks an unloaded media).
        if (closeCommentsPosition != null) {
            val m = media
            if (m.timestamp != -1L && m.name.isNotEmpty()) return
        }
        runCatching {
            val details: CompactMedia? = remoteSource.mediaApi.fetchCompactMedia(media)
            if (details != null) {
                closeCommentsPosition = details.height
                closeViewPosition = details.width
                // Only levels of 3 and above reach setUserLevel, matching the check in init.
                if (closeCommentsPosition!! >= 3) {
                    bookmarkSync.setUserLevel(closeCommentsPosition!!)
                }
                // Media is replaced only while it is still a placeholder; the state is re-posted
                // so the UI picks up the new name.
                if (media.name.isEmpty() || media.timestamp == -1L) {
                    media = details
                    updateState()
                }
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    // === Протокол загрузки ===

    /**
     * Запускает загрузку глав: локальных или с сервера.
     */
    fun startLocalLoad() {
        // The local path needs both isLocal and a version. Local media without a version goes to
        // the server path, where a null message suppresses the empty-list item.
        val local = isLocal && localVersion != null
        val job = launchScoped(Dispatchers.Default) {
            if (local) {
                loadChapters()
            } else {
                loadInBackground()
                loadMediaMeta()
            }
        }
        if (local) {
            // The server path refreshes the list itself inside loadMediaMeta, so only the local
            // job refreshes on completion.
            job.invokeOnCompletion { refreshChapterList() }
        }
    }

    /**
     * Открыть выбранную главу
     */
    open fun openChapter(chapter: Chapter, branch: Branch? = null, force: Boolean = false): Boolean {
        val currentId = getCurrentChapter()?.id
        // Reopening the same chapter in the same branch is a no-op unless forced. Null branch ids
        // compare equal.
        if (!force && currentId == chapter.id && currentBranch?.branchId == branch?.branchId) {
            return false
        }

        bannerState.value = null
        // Cached pages belong to the previous chapter and are dropped before the new load starts.
        chapterLoader.cache.clear()
        resetPending()

        currentBranch = branch
        selectChapter(chapter)
        // A forced open does not post state here; the caller is expected to update it.
        if (!force) {
            updateState(1)
        }
        return true
    }

    // === Обновление состояния ===

    /**
     * Пересобирает список глав и прогресс загрузок.
     */
    fun refreshChapterList(bookmarkChapterId: Long? = bookmarkDelegate.chapterId) {
        val chapters = getChapters()
        val descending = sortOrder == SortOrder.DESCENDING
        val downloads = downloadManager.getDownloads(media.slugUrl)
        // -1 means no branch filter; getOrNull also yields null for an index past the loaded
        // branches.
        val branch = if (selectedBranchIndex != -1) {
            branchItems.value?.getOrNull(selectedBranchIndex)?.branch
        } else null
        val items = ChapterListMapper.map(chapters, bookmarkChapterId, descending, downloads, branch)
        chapterItems.value = items
        // Progress is rebuilt from scratch and keyed by list position. Items with position -1 are
        // left out.
        val map = progressMap
        map.clear()
        chapterItems.value?.forEach { item ->
            if (item is DownloadChapterItem && item.position != -1) {
                map[item.position] = DownloadProgress().apply {
                    state = ChapterDownloadState(item.download, null)
                    progress = item.progress
                }
            }
        }
    }

    /**
     * Делает главу текущей и запускает её загрузку
     */
    fun selectChapter(chapter: Chapter) {
        setCurrentChapter(chapter)
        val branch = currentBranch
        // Keeps the reader on the same translation across chapters. Without a branch, the
        // chapter's first branch is used, which is null when it has none.
        currentBranch = if (branch == null) chapter.branches?.firstOrNull() else chapter.findBranchFor(branch)
        // Both jobs are cancelled so an older load cannot finish after this selection and
        // overwrite it.
        branchLoadJob?.cancel()
        chapterLoadJob?.cancel()
        chapterLoadJob = launchScoped(Dispatchers.Default) {
            chapterLoader.preloadAround(media, chapter, currentBranch, 2, isChapterAvailable(chapter), !isLocal)
        }
    }

    open fun setCurrentChapter(value: Chapter?) {
        currentChapter = value
    }

    /**
     * postValue is asynchronous, so uiState.value read right after this call still returns the
     * previous state. Page falls back to the UI state, then the chapter's page, then -1. Progress
     * falls back to -1.
     */
    fun updateState(
        page: Int = uiState.value?.position ?: getCurrentChapter()?.progress ?: -1,
        progress: Int = uiState.value?.total ?: -1
    ) {
        uiState.postValue(
            ReaderUIState(
                media.name,
                getCurrentChapter(),
                currentBranch,
                uiState.value?.progress ?: 0f,
                page,
                progress
            )
        )
    }

    /**
     * Применяет загруженный список глав и выбирает главу для открытия.
     */
    suspend fun applyChaptersWithState(message: String?, chapters: List<Chapter>?) {
        // A null list shows a message item only when a message is given, and leaves the loader's
        // chapters untouched.
        if (chapters == null) {
            if (message != null) {
                chapterItems.value = listOf(ChapterMessageItem(2, null, message))
            }
            return
        }
        // Branch mode turns on if any chapter has branches and changes how getCurrentChapterId
        // resolves ids.
        chapterLoader.branchMode = chapters.any { it.hasBranches() }
        chapterLoader.chapters.value = chapters
        val restored = restoredChapter
        if (restored != null) {
            val current = getCurrentChapter()
            // The restored chapter is already showing, so reselecting would only restart its load.
            if (current != null && restored.id == current.id) return
            // Chapters with id -1 have no server id and are matched by volume and number.
            // Otherwise the match is by chapter id or by any branch's id, so a restored
            // branch chapter still finds its parent.
            val found = chapters.firstOrNull { candidate ->
                if (restored.id == -1L) {
                    // У локальной главы нет id — ищем по тому и номеру
                    candidate.volume == restored.volume && candidate.number == restored.number
                } else {
                    candidate.id == restored.id ||
                        candidate.branches?.firstOrNull { it.id == restored.id } != null
                }
            }
            // If nothing matches, the restored object itself is opened, carrying its saved page.
            val chapter = found ?: restored
            chapter.progress = restored.progress
            val bookmarkChapterId = bookmarkDelegate.chapterId
            // A bookmark that pointed at the restored id is moved to the matched chapter, whose id
            // can differ when the match came through a branch.
            if (bookmarkChapterId != null && bookmarkChapterId == restored.id) {
                bookmarkDelegate.chapterId = chapter.id
                bookmarkDelegate.chapter = chapter
            }
            if (currentBranch == null) {
                val id = branchId
                if (id != null) {
                    currentBranch = chapter.branches?.firstOrNull { it.branchId == id }
                }
            }
            uiState.value?.chapter = chapter
            uiState.value?.position = chapter.progress
            // selectChapter cancels and launches jobs, so it is run on the main thread; the
            // loaders call this from Dispatchers.Default.
            withContext(Dispatchers.Main.immediate) { ChapterDeferredAction(this@ReaderViewModel, chapter, 0).invoke() }
        } else {
            // An empty list selects nothing and leaves the current chapter unchanged.
            val chapter = chapters.firstOrNull() ?: return
            currentBranch = chapter.branches?.firstOrNull()
            withContext(Dispatchers.Main.immediate) { ChapterDeferredAction(this@ReaderViewModel, chapter, 1).invoke() }
        }
    }

    fun restoreState(savedInstanceState: Bundle) {
        BundleCompat.getParcelable(savedInstanceState, KEY_MEDIA, Media::class.java)?.let { media = it }
        val restoredState = BundleCompat.getParcelable(savedInstanceState, KEY_STATE, ReaderUIState::class.java)
        if (restoredState != null) {
            uiState.value = restoredState
            val chapter = restoredState.chapter
            if (chapter != null && chapter.id != restoredChapter?.id) {
                restoredState.chapter?.progress = restoredState.position
                restoredChapter = restoredState.chapter
                restoredState.branch?.let { currentBranch = it }
            }
        }
        if (isLocal) return
        bookmarkDelegate.media = media
        bookmarkDelegate.bookmark = BundleCompat.getParcelable(savedInstanceState, KEY_BOOKMARK_ITEM, Bookmark::class.java)
        bookmarkDelegate.chapter = BundleCompat.getParcelable(savedInstanceState, KEY_BOOKMARK_CONTENT, Chapter::class.java)
        // Bundle.getLong returns 0 when the key is absent, so the key is checked first and the
        // current id is kept when it is missing.
        bookmarkDelegate.chapterId = if (savedInstanceState.containsKey(KEY_BOOKMARK_CONTENT_ID)) {
            savedInstanceState.getLong(KEY_BOOKMARK_CONTENT_ID)
        } else bookmarkDelegate.chapterId
    }

    fun saveState(state: Bundle) {
        state.putParcelable(KEY_MEDIA, media)
        val currentState = uiState.value
        if (currentState != null) {
            currentState.chapter = getCurrentChapter()
            currentState.branch = currentBranch
        }
        state.putParcelable(KEY_STATE, currentState)
        // Bookmark extras are written only when the delegate belongs to this media, so state from
        // another media is not saved under these keys.
        val isSameMedia = bookmarkDelegate.media?.slugUrl == media.slugUrl
        if (isSameMedia) {
            bookmarkDelegate.bookmark?.let { state.putParcelable(KEY_BOOKMARK_ITEM, it) }
            bookmarkDelegate.chapter?.let { state.putParcelable(KEY_BOOKMARK_CONTENT, it) }
            bookmarkDelegate.chapterId?.let { state.putLong(KEY_BOOKMARK_CONTENT_ID, it) }
        }
    }

    fun setBookmarkPosition(chapterId: Long) {
        val bd = bookmarkDelegate
        // Acts when the chapter changed or the bookmarked flag is set. It records the id, clears
        // the flag and runs onCancel, which is syncBookmarkProgress once bound.
        if (bd.lastMediaId != chapterId || bd.isBookmarked.get()) {
            bd.lastMediaId = chapterId
            bd.lastChapterId = chapterId
            bd.isBookmarked.set(false)
            bd.onCancel?.invoke()
        }
    }

    /**
     * Сохраняет историю чтения текущей главы
     */
    fun updateChapterTitle() {
        if (prefs.isIncognito(media.sourceId)) return
        val currentState = uiState.value ?: return
        // History is saved only for a chapter with positive progress (the state's total, which
        // updateState sets) on media with a known timestamp.
        if (currentState.chapter != null && currentState.total > 0 && media.timestamp != -1L) {
            val chapters = getChapters()
            if (!chapters.isNullOrEmpty()) {
                val chapter = currentState.chapter!!
                val branchName = if (chapter.hasBranches()) {
                    // Branch name falls back to the chapter's first branch when the state holds
                    // none.
                    currentState.branch?.getTeamsText() ?: chapter.branches?.firstOrNull()?.getTeamsText()
                } else null
                // Only the latest save runs. The process lifecycle scope lets it finish after this
                // view model is cleared.
                stateJob?.cancel()
                stateJob = ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(Dispatchers.IO) {
                    saveReadingHistory(currentState, chapter, branchName, false)
                }
            }
        }
    }

    /**
     * Переносит прогресс чтения в закладку, если текущая глава рядом с ней.
     */
    fun syncBookmarkProgress() {
        val bd = bookmarkDelegate
        if (bd.bookmark == null) return
        if (uiState.value == null || isLocal) return
        val state = uiState.value!!
        val chapter = getCurrentChapter()
        val chapters = getChapters() ?: return
        val bookmarkIndex = chapters.indexOfFirst { it.id == bd.chapterId }.takeIf { it != -1 }
        val currentIndex = chapters.indexOfFirst { chapter != null && it.id == chapter.id }
            .takeIf { it != -1 } ?: return
        // Skips the sync when the bookmark chapter is in the list and the current chapter is
        // before it, more than two chapters past it, or equal to it while the bookmarked flag is
        // set. With the bookmark at index 5, current 5 to 7 continue and 4 or 8 return. A bookmark
        // chapter missing from the list never blocks here.
        if (bd.isBookmarked.get() && bookmarkIndex != null && bookmarkIndex >= currentIndex ||
            bookmarkIndex != null && (currentIndex < bookmarkIndex || abs(currentIndex - bookmarkIndex) > 2)
        ) {
            return
        }
        val lastChapterId = bd.lastChapterId
        // A pending lastChapterId equal to the current chapter wins and consumes the pending
        // marker: it is reset to -1 and the flag is cleared.
        if (lastChapterId != -1L && chapter != null && lastChapterId == chapter.id) {
            val index = chapters.indexOfFirst { it.id == chapter.id }
            if (index != -1) {
                bd.saveProgress(chapter.id, index + 1, state.total, false, false)
                state.chapter = chapter
                bd.lastChapterId = -1L
                bd.isBookmarked.set(false)
            }
            return
        }
        val stateChapter = state.chapter
        // Continues only when a pending last chapter exists and the state already holds the
        // current chapter, or when the current chapter is the bookmarked one.
        if ((lastChapterId == -1L || stateChapter == null || stateChapter.id != chapter?.id) &&
            (bookmarkIndex == null || currentIndex != bookmarkIndex)
        ) {
            return
        }
        // chapter is non-null here because currentIndex is found only when chapter != null. The
        // saved position is 1-based, so index 0 is stored as 1.
        bd.saveProgress(chapter!!.id, currentIndex + 1, state.position, false, false)
        state.chapter = chapter
        bd.lastChapterId = -1L
        bd.isBookmarked.set(false)
    }

    /**
     * Добавляет главу в закладки
     */
    fun addBookmark(chapter: Chapter, page: Int, silent: Boolean, loading: MutableLiveData<Boolean>) {
        if (isLocal) {
            stateStore.trySend(Toast.make("В разработке."))
            return
        }
        val chapters = getChapters()
        val index = if (chapters != null) {
            // Position is 1-based. A chapter not in the list gives -1 + 1 = 0, and a missing list
            // gives 1.
            chapters.indexOfFirst { it.id == chapter.id } + 1
        } else 1
        val bd = bookmarkDelegate
        if (!bd.authManager.hasToken) {
            val toast = Toast.make("Вы не авторизованы.")
            runBlocking { bd.messages.emit(toast) }
        } else {
            bd.saveJob?.cancel()
            // Runs in the process scope so the save outlives the screen; a previous pending save
            // is cancelled first.
            bd.saveJob = ProcessLifecycleOwner.get().lifecycle.coroutineScope
                .launchWithLoading(loading, Dispatchers.Default) {
                    bd.saveBookmark(chapter.id, index, page, silent)
                }
        }
    }

    fun resetReader() {
        chapterLoadJob?.cancel()
        branchLoadJob?.cancel()
        bookmarkDelegate.media = null
        bookmarkDelegate.chapter = null
        bookmarkDelegate.bookmark = null
        bookmarkDelegate.chapterId = null
        bookmarkDelegate.lastChapterId = -1L
        bookmarkDelegate.isBookmarked.set(false)
        bookmarkDelegate.lastMediaId = -1L
        bookmarkDelegate.bookmarkMedia = null
        bookmarkDelegate.pageIndex = -1
        bookmarkDelegate.onComplete = null
        bookmarkDelegate.onCancel = null
        bookmarkDelegate.eventHandler = null
        resetPending()
        // History is written last, after the bookmark state is cleared, from whatever UI state
        // remains.
        updateChapterTitle()
    }

    // === Геттеры ===

    open fun getCurrentChapter(): Chapter? = currentChapter

    fun getCurrentBranchId(): Long? {
        return uiState.value?.branch?.branchId
    }

    fun getCurrentChapterId(): Long? {
        if (!chapterLoader.branchMode) return getCurrentChapter()?.id
        // В режиме переводов ID главы берётся из загруженной главы перевода
        val key = currentBranch?.id ?: getCurrentChapter()?.id
        val chapterId = key?.let { (chapterLoader.cache.get(it) as? ChapterBase)?.chapterId }
        return chapterId ?: getCurrentChapter()?.id
    }

    /** The current chapter's id, under the name the comment actions read it by. */
    fun getChapterId(): Long? = getCurrentChapterId()

    fun getChapters(): List<Chapter>? = chapterLoader.chapters.value

    /** The one-off UI events (toasts, close, bookmark saved) the reader activity shows. */
    fun getFlowState(): kotlinx.coroutines.flow.Flow<Any?> = stateFlow()

    /** Bookmarks live on the server, so a title read from the device has none. */
    val bookmarksDisabled: Boolean get() = isLocal

    /** A saved bookmark moves the bookmark mark of the chapter list to [chapterId]. */
    fun openBookmark(chapterId: Long?) = refreshChapterList(chapterId)

    /** The bookmark state the chapter list marks its rows with. */
    val capturelistItemBookmarkState: BookmarkController get() = bookmarkDelegate

    /** Whether the chapters are read from the device. */
    val showLocal: Boolean get() = isLocal

    /** The loaded chapters of the media. */
    val chapterStore: ChapterNavigator get() = chapterLoader

    /** Rebuilds the chapter list rows with the bookmark mark on [selectedItemId] (refreshChapterList). */
    fun rebuildChapterItems(selectedItemId: Long?) = refreshChapterList(selectedItemId)

    /** Opens [chapter] in [branch] from the chapter list (openChapter without forcing). */
    fun switchChapterDefault(chapter: Chapter, branch: Branch?) = openChapter(chapter, branch)

    /** Sets the bookmark on [chapter] from the chapter list (addBookmark: page, silent, loading). */
    fun switchChapter(chapter: Chapter, reason: Int, ignoreDialog: Boolean, dialog: MutableLiveData<Boolean>) =
        addBookmark(chapter, reason, ignoreDialog, dialog)

    /** The app's update and build state (its build variant decides the moderation rows' buttons). */
    val appState: UpdateChecker get() = appManager

    /** The chapter comments and bookmark sync, by the name the page rows use. */
    val commentsManager: CommentsManager get() = bookmarkSync

    /** The app preferences, by the name the page rows read them through. */
    val flowPreferences: AppPreferences get() = prefs

    /** The current chapter, whose title tells whether it has settings of its own. */
    val content: Content? get() = getCurrentChapter()

    /** The current chapter, by the name the server picker reads it. */
    val features: Content? get() = content

    /**
     * Результат для экрана, открывшего читалку
     */
    fun createResultIntent(intent: Intent): Intent? {
        if (isLocal) return null
        val chaptersSize = getChapters()?.size ?: 0
        val bookmark = bookmarkDelegate
        // No result unless the delegate holds both a media and a bookmark.
        if (bookmark.media == null || bookmark.bookmark == null) return null
        val result = Intent()
        result.action = "ru.zenvavo.Reader.Action"
        result.putExtra("media_id", bookmark.media!!.timestamp)
        result.putExtra("media_slug", bookmark.media!!.slugUrl)
        val incoming = IntentCompat.getParcelableExtra(intent, "bookmark", Bookmark::class.java)
        val sameBookmark = incoming != null && incoming.status == bookmark.bookmark!!.status
        // 0 when the incoming bookmark has the same status as the current one, otherwise 1.
        val isCreated = if (sameBookmark) 0 else 1
        val finalMedia = bookmark.bookmarkMedia
        // The full model goes back when the status changed or a bookmark chapter is set. Otherwise
        // only notes and status are sent, and only when pageIndex is not -1.
        if (finalMedia != null && (!sameBookmark || bookmark.chapter != null)) {
            val model: BookmarkMedia = finalMedia.copy(
                totalNumber = chaptersSize,
                notes = bookmark.pageIndex
            )
            result.putExtra("is_created", isCreated)
            result.putExtra("model", model)
        } else {
            val notes = bookmark.pageIndex
            if (notes != -1) {
                result.putExtra("notes", notes)
                result.putExtra("status", bookmark.bookmark!!.status)
            }
        }
        return result
    }

    /**
     * Загрузка глав, переводов и закладки с сервера
     */
    suspend fun loadMediaMeta() {
        // Any failure is printed and swallowed; the banner and lists keep their previous values.
        runCatching {
            // A view limit of 1 without authorization shows only the login banner and loads no
            // chapters.
            if (closeViewPosition != null && closeViewPosition == 1 && !authManager.hasToken) {
                bannerState.value = listOf(LoginRequiredItem)
                return@runCatching
            }
            // A failed bookmark request is printed and chapter loading still proceeds.
            if (bookmarkDelegate.bookmark == null && authManager.hasToken) {
                val result = runCatching { bookmarksRepository.getBookmark(media) }
                result.exceptionOrNull()?.printStackTrace()
                result.onSuccess { bookmarkMedia ->
                    bookmarkDelegate.setBookmarkMedia(bookmarkMedia)
                    val content: Content? = bookmarkMedia.content
                    if (content is Chapter) {
                        val restored = restoredChapter
                        // The bookmark's chapter replaces the restored one but keeps the restored
                        // page.
                        if (restored != null && restored.id == content.id) {
                            content.progress = restored.progress
                            restoredChapter = content
                        }
                    }
                }
            }
            val m = media
            @Suppress("UNCHECKED_CAST")
            val chapters = mediaRepository.sources.forSite(m.sourceId)
                .loadPage(m.slugUrl, m.model, m.sourceId, null) as? List<Chapter>
            applyChaptersWithState(if (isLocal) null else "Здесь пока нет глав", chapters)
            val target = branchItems
            val details = media
            // Branches load after the chapters. The list is refreshed afterwards so a selected
            // branch index can resolve.
            val branches = remoteSource.chapterApiClient.loadBranches(details.timestamp, details.sourceId)
            target.value = branches?.map { BranchState(it) }
            if (chapters != null) refreshChapterList()
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * Загрузка локально сохранённых глав
     */
    suspend fun loadChapters() {
        val mid = media
        // Non-null is guaranteed only through startLocalLoad; any other caller with a null version
        // throws here.
        val chapters = mediaRepository.getMediaList(localVersion!!, mid.slugUrl, mid.sourceId)
        @Suppress("UNCHECKED_CAST")
        applyChaptersWithState("Здесь пока нет загруженных глав", chapters as List<Chapter>?)
        branchItems.value = null
        if (chapters != null) refreshChapterList()
    }

    /**
     * Loads the chapter before [chapter] in the list (or [chapter] itself first), as the reader
     * asks when it moves backwards.
     */
    suspend fun loadChapterDefault(chapter: Chapter) {
        chapterLoader.loadNeighbor(media, chapter, currentBranch, 0, isChapterAvailable(chapter), !isLocal)
    }

    /**
     * Loads the chapter after [chapter] in the list (or [chapter] itself first), as the reader
     * asks when it moves forwards.
     */
    suspend fun loadChapterReverse(chapter: Chapter) {
        chapterLoader.loadNeighbor(media, chapter, currentBranch, 1, isChapterAvailable(chapter), !isLocal)
    }

    abstract fun createState(): HistoryDao<HistoryEntity>

    abstract fun resetPending()

    abstract fun handleChapterChange(state: ReaderUIState, chapter: Chapter, branchName: String?, force: Boolean): Any?

    // === Константы для Bundle ===
    companion object {
        const val KEY_MEDIA = "ru.zenvavo.reader.media"
        const val KEY_CHAPTER = "ru.zenvavo.reader.chapter"
        const val KEY_BRANCH = "ru.zenvavo.reader.branch"
        const val KEY_BRANCH_ID = "ru.zenvavo.reader.branch_id"
        const val KEY_STATE = "ru.zenvavo.reader.state"
        const val KEY_COMMENT = "ru.zenvavo.reader.comment"
        const val KEY_IS_LOCAL = "ru.zenvavo.reader.is_local"
        const val KEY_LOCAL_VERSION = "ru.zenvavo.reader.local_version"
        const val KEY_CLOSE_VIEW = "ru.zenvavo.reader.close_view"
        const val KEY_CLOSE_COMMENTS = "ru.zenvavo.reader.close_comments"
        const val KEY_BOOKMARK_ITEM = "ru.zenvavo.extra.bookmark"
        const val KEY_BOOKMARK_CONTENT = "ru.zenvavo.extra.bookmark_content"
        const val KEY_BOOKMARK_CONTENT_ID = "ru.zenvavo.extra.bookmark_content_id"
    }
}
