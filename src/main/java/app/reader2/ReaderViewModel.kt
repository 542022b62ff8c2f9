package app.reader2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import app.bookmarks5.BookmarkController
import app.content.ComicItem
import app.content.media.ChapterNavigator
import app.content.media.CoverImageLoader
import app.download.DownloadManager
import app.media.continuation.BookmarkRepositoryFacade
import app.reader.settings.ReaderPrefs
import app.reader.settings.get
import app.repository2.MediaRepository
import catalog.ToolbarInsetsHandler
import content.chapter.items.ChapterItem
import content.chapter.items.NotFoundData
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.LibApp
import kotlinx.coroutines.Dispatchers
import androidx.core.content.res.ResourcesCompat
import android.graphics.Typeface
import themes.ThemeColors as ReaderTheme
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.feature.media.data.local.dao.HistoryDao
import ru.zenvavo.feature.media.data.local.entities.HistoryEntity
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.ReaderUIState
import ui.reader.adapter.ChapterHeader
import ui.reader.adapter.EmptyItem2
import ui.reader.adapter.EndTitle
import ui.reader.adapter.ReaderItem
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * ViewModel для экрана чтения.
 * Управляет загрузкой изображений, закладками, переключением глав.
 */
class ReaderViewModel(
    savedStateHandle: SavedStateHandle,
    mediaRepository: MediaRepository,
    bookmarksRepository: BookmarkRepositoryFacade,
    bookmarkDelegate: BookmarkController,
    db: LibDatabase,
    appManager: UpdateChecker,
    authManager: AuthSession,
    downloadManager: DownloadManager,
    flowPreferences: AppPreferences,
    remoteSource: ApiClient,
    chapterLoader: ChapterNavigator,
    val imageLoader: CoverImageLoader,
    val readerPrefs: ReaderPrefs,
) : app.reader4.ReaderViewModel(
    savedStateHandle,
    mediaRepository,
    bookmarksRepository,
    db,
    bookmarkDelegate,
    appManager,
    authManager,
    downloadManager,
    flowPreferences,
    remoteSource,
    chapterLoader
) {
    /** Тема оформления ридера */
    lateinit var theme: ReaderTheme

    /** Предыдущая глава */
    var prevChapter: Chapter? = null
        private set

    /** Следующая глава */
    var nextChapter: Chapter? = null
        private set

    /** Флаг наличия загруженных элементов главы */
    var hasChapterList: Boolean = false
        private set

    /** Текущая глава */
    var currentChapter2: Chapter? = null
        private set

    /** The chapter the forward button opens (null at the last chapter). */
    val selectedItem: Chapter?
        get() = nextChapter

    /** The comment the reader was opened at (from the intent), scrolled to once. */
    val targetComment: Comment?
        get() = comment

    /** True once the list was scrolled to [targetComment]. */
    var commentScrolled: Boolean = false

    /** The current chapter's comment rows, null until they have loaded. */
    val commentThread: List<*>?
        get() = commentsManager.getOrCreateThread(0, 0L).commentsState2.value

    /** The device's connectivity, as the book reader follows it (it re-enables scrolling when back online). */
    val readingState: MutableStateFlow<app.auth2.NetworkInfo2>
        get() = appManager.client

    /** The running load of the previous or next chapter, cancelled before another one starts. */
    var chapterJob: Job? = null

    // UI state flow
    private val mutableUiState = MutableStateFlow<ReaderUIState?>(null)
    val uiStateFlow: MutableStateFlow<ReaderUIState?> = mutableUiState

    init {
        chapterLoader.listener = ToolbarInsetsHandler(12, this)
        viewModelScope.launch {
            readerPreloadCoroutine(this@ReaderViewModel)
        }
        startLocalLoad()
    }

    /**
     * Загрузить главу.
     */
    suspend fun loadChapter(
        chapter: Chapter,
        i1: Int
    ) {
        val y = currentBranch
        val c: Long = y?.branchId ?: 0L

        // Branch choice: a positive id of the current branch is looked up by id. Otherwise, if
        // either chapter has branches, the current branch is matched or the first branch is used.
        // With no branches on either side the first branch, if any, is taken.
        val d: Branch? = if (c > 0) {
            chapter.findBranch(c, y != null && y.hasLocalPath())
        } else {
            val ch = currentChapter2
            if (ch != null && ch.hasBranches() || chapter.hasBranches()) {
                val y1 = currentBranch
                if (y1 != null) chapter.findBranchFor(y1)
                else chapter.branches?.firstOrNull()
            } else {
                chapter.branches?.firstOrNull()
            }
        }

        currentBranch = d

        // Progress is reset to 0 and position to -1 before the new chapter's items are published,
        // so the old chapter's page never carries over.
        val s = uiState.value
        s?.progress = 0f
        s?.position = -1

        // Order matters: setCurrentChapter fills prevChapter, nextChapter and currentChapter2.
        // reloadChapterItems then reads them for the EndTitle numbers and the ChapterHeader.
        setCurrentChapter(chapter)
        resetPending()
        updateState()
        reloadChapterItems()

        val o = media
        val y1 = currentBranch
        val z = isChapterAvailable(chapter)
        val z1 = !isLocal
        // A local session counts every chapter as available and is passed as non-remote.
        chapterLoader.loadNeighbor(o, chapter, y1, i1, z, z1)
    }

    override fun createState(): HistoryDao<HistoryEntity> {
        return db.getSecondDao() as HistoryDao<HistoryEntity>
    }

    override fun isChapterAvailable(chapter: Chapter): Boolean {
        return chapter.hasLocalPath() || isLocal
    }

    /**
     * Neighbours come from the chapter's index, matched by id. If the list is null or the chapter
     * is absent, both neighbours are cleared and no ChapterChangedEvent is posted.
     */
    override fun setCurrentChapter(chapter: Chapter?) {
        currentChapter2 = chapter
        val list = getChapters()

        val index: Int
        if (list != null) {
            index = list.withIndex().indexOfFirst { (_, ch) ->
                chapter != null && ch.id == chapter.id
            }
        } else {
            index = -1
        }

        if (index == -1) {
            prevChapter = null
            nextChapter = null
        } else {
            // getChapterAt returns null out of range, so the first chapter has no prevChapter and
            // the last has no nextChapter.
            prevChapter = getChapterAt(index - 1)
            nextChapter = getChapterAt(index + 1)
            stateStore.trySend(ChapterChangedEvent(prevChapter, nextChapter))
        }
    }

    override fun openChapter(
        chapter: Chapter,
        branch: Branch?,
        force: Boolean
    ): Boolean {
        val opened = super.openChapter(chapter, branch, false)
        if (opened) {
            // On success the reading position is reset the same way as in loadChapter.
            stateStore.trySend(AccountViewModel)
            val s = uiState.value
            s?.progress = 0f
            s?.position = -1
            reloadChapterItems()
        }
        return opened
    }

    /**
     * Перезагрузить элементы главы.
     */
    fun reloadChapterItems() {
        // With no current chapter id, null is published, which shows a single EmptyItem2.
        if (getCurrentChapterId() != null) {
            publishChapterItems(
                chapterLoader.cache.get(getCurrentChapterId()!!) as ChapterItem?)
        } else {
            publishChapterItems(null)
        }
    }

    fun publishChapterItems(content: ChapterItem?) {
        var list = content?.getItems()?.toMutableList()
        // total leaves out a trailing EndTitle and is taken before the header is inserted.
        // Example: 10 items ending in EndTitle give total 9 and a list of 11 with the header.
        var size = list?.size ?: 0

        if (list != null) {
            val endTitle = list.lastOrNull()
            if (endTitle is EndTitle) {
                endTitle.subtitle = prevChapter?.number
                endTitle.footer = nextChapter?.number
                size--
            }
        }

        val s = uiState.value
        s?.total = size

        // The header needs currentChapter2 to be set whenever content is non-null. It is never
        // added to NotFoundData.
        if (!readerPrefs.chapterHeaderDisabled().get() && content !is NotFoundData && list != null) {
            list.add(0, ChapterHeader(currentChapter2!!))
        }

        // hasChapterList is false only when there was no content, even though the placeholder list
        // is published.
        val list2 = list ?: listOf(EmptyItem2)
        val w = bannerState
        w.value = list2
        hasChapterList = list != null
    }

    /**
     * Получить главу по индексу.
     */
    private fun getChapterAt(index: Int): Chapter? {
        val list = getChapters()
        if (list != null) {
            val ch = list.getOrNull(index)
            if (ch != null) {
                // Local chapters are always returned. Remote neighbours on a closed, timed branch
                // become null rather than being skipped to the next chapter.
                return if (isLocal) {
                    ch
                } else {
                    // Главы с закрытой ветвью, у которой задан срок доступа, пропускаются
                    val branch = ch.findBranchFor(currentBranch)
                    if (branch != null && !branch.isOpen &&
                        branch.expiredType > 0 && branch.expiredAt != null
                    ) {
                        null
                    } else {
                        ch
                    }
                }
            }
        }
        return null
    }

    override fun resetPending() {
        val sync = bookmarkSync
        // Thread (0, 0L) is reset before every known thread has its loading cancelled, and then
        // the image loader is cleared.
        sync.getOrCreateThread(0, 0L).reset()

        for (thread in sync.threads.values) {
            thread.cancelLoading()
        }

        imageLoader.clear()
    }

    override fun handleChapterChange(
        state: ReaderUIState,
        chapter: Chapter,
        branchName: String?,
        force: Boolean
    ): Any? {
        val s: String? = null

        // Once the position reaches total and force is false, history records the next chapter at
        // position 0 of 1, so reading resumes there. Team text comes from the state's branch,
        // falling back to the first branch of the current chapter.
        if (!force && state.position >= state.total) {
            val ch = nextChapter
            if (ch != null) {
                val o = media
                val y = currentBranch
                val branchId = y?.branchId
                val s2: String?

                if (chapter.hasBranches()) {
                    val d = state.branch
                    var teams = if (d != null) d.getTeamsText() else null
                    if (d == null || teams == null) {
                        val b = chapter.branches
                        val d2 = if (b != null) b.firstOrNull() else null
                        teams = if (d2 != null) d2.getTeamsText() else null
                    }
                    s2 = teams
                } else {
                    s2 = s
                }

                val time = Date().getTime()
                return ComicItem(
                    o.timestamp, o.name, o.imageUrl, o.slugUrl,
                    o.type, o.model, o.sourceId,
                    ch.id, localVersion, false, time, ch.volume,
                    ch.number, branchId, s2, 0, 1
                )
            }
        }

        // Otherwise the current chapter is recorded with its own position, total, branchName and
        // force.
        val o = media
        val y = currentBranch
        val branchId = y?.branchId
        val position = state.position
        val total = state.total
        val time = Date().getTime()
        return ComicItem(
            o.timestamp, o.name, o.imageUrl, o.slugUrl,
            o.type, o.model, o.sourceId,
            chapter.id, localVersion, force, time, chapter.volume,
            chapter.number, branchId, branchName, position, total
        )
    }

    /**
     * The book text's typeface: the font picked by name in the reader settings, PT Serif while none
     * is.
     */
    val fontData: MutableStateFlow<Typeface?> = MutableStateFlow(null)

    /** The rows of the chapter being read, as the book reader's list takes them. */
    @Suppress("UNCHECKED_CAST")
    val readerState: StateFlow<List<ReaderItem>?>
        get() = bannerState as StateFlow<List<ReaderItem>?>

    /** The reader's palette (set by the activity before the list is built). */
    fun currentTheme(): ReaderTheme = theme

    /** The id of the chapter being read; null before one is open. */
    fun currentChapterId(): Long? = getCurrentChapterId()

    override fun getCurrentChapter(): Chapter? {
        return currentChapter2
    }
}
