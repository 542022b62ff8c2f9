/*
 * Drives the manga reader on top of the shared base reader view model, adding the page image
 * loader, the reader settings and the image-server source. Construction registers a listener on
 * the chapter navigator and starts the local load at once. openChapterAt switches the current
 * chapter and branch when the scrolled-to page belongs to another chapter, queuing the new branch
 * load behind any one still running, and always records the position. loadInBackground fills the
 * page loader's server list before the base class loads the rest, and handleChapterChange builds
 * the history item from the current media, chapter and branch.
 */
package app.reader5

import androidx.lifecycle.SavedStateHandle
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import app.bookmarks5.BookmarkController
import catalog.ToolbarInsetsHandler
import app.content.NovelItem
import app.content.media.ChapterNavigator
import app.content.media.PageController
import app.download.DownloadManager
import app.media.continuation.BookmarkRepositoryFacade
import app.reader.settings2.ReaderPrefs
import app.reader4.ReaderViewModel as BaseReaderViewModel
import app.repository2.ContentRepository
import app.repository2.MediaRepository
import api.ApiClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import manga.page.MangaPage
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.feature.media.data.local.dao.HistoryDao
import ru.zenvavo.feature.media.data.local.entities.HistoryEntity
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.ReaderUIState
import java.util.Date
import ui.base.BaseViewModel.Companion.launchScoped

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
    val imageLoader: PageController,
    val readerPreferences: ReaderPrefs,
    val sourceRepository: ContentRepository
) : BaseReaderViewModel(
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
    /**
     * Backing field for restoreJob; both names read and write the same job.
     */
    var readerJob: Job? = null

    /** The job that reloads the image servers before failed pages are retried. */
    var restoreJob: Job?
        get() = readerJob
        set(value) {
            readerJob = value
        }


    /**
     * The listener is registered before startLocalLoad is called, so it is already in place when
     * the local load begins.
     */
    init {
        chapterLoader.listener = ToolbarInsetsHandler(17 /* type */, this)
        startLocalLoad()
    }

    /**
     * Only the HistoryDao class is checked at runtime; the HistoryEntity type argument is erased,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createState(): HistoryDao<HistoryEntity> {
        return db.getEighthDao() as HistoryDao<HistoryEntity>
    }

    /** The page image loader, by the name the pager reads it. */
    val pageController: PageController get() = imageLoader

    /** The manga reader's settings, by the name the settings sheet reads them through. */
    val preferences: ReaderPrefs get() = readerPreferences

    /** The address of the chapter at [index] of the loaded list, or null. */
    fun findChapterUrl(index: Int): String? = Companion.findChapterUrl(this, index)

    /** Whether a double tap zooms the webtoon list (the reader_double_tap_zoom switch). */
    val isDoubleTapZoomEnabled: Boolean
        get() = readerPreferences.prefs.preferenceStore.getBoolean("reader_double_tap_zoom", true).get()

    /** Records the page the list is scrolled to (the webtoon reader's name for openChapterAt). */
    fun openPage(page: MangaPage?, chapterId: Long, branchId: Long, index: Int) = openChapterAt(page, chapterId, branchId, index)

    /**
     * A cid of -1 skips the chapter switch. Otherwise, when cid differs from the current chapter
     * and no chapter load is running, it finds the chapter whose own id, or one of whose branch
     * ids, equals cid, makes it current with a matching branch and launches its load. The position
     * update at the end runs in every case.
     */
    fun openChapterAt(page: MangaPage?, cid: Long, tid: Long, pos: Int) {
        if (cid != -1L) {
            // A null current chapter id counts as different, so the first page seen always
            // triggers a switch.
            val cur = getCurrentChapterId()
            if (cur == null || cid != cur) {
                val job = chapterLoadJob
                // While a chapter load is active, the switch is skipped and only the position is
                // updated.
                if (job == null || !job.isActive) {
                    val cl = getChapters()
                    if (cl != null) {
                        // currIdx is -1 when there is no current chapter or it is not in the list;
                        // that sends the load below to loadChapterReverse.
                        val currIdx = cl.indexOfFirst { c -> c.id == getCurrentChapter()?.id }
                        val lc = getChapters()
                        // Chapters whose hasBranches is true or null match by branch id, the rest
                        // by their own id. For example, cid 42 matches a branched chapter with
                        // branch ids 41 and 42.
                        val newIdx = lc?.indexOfFirst { c ->
                            if (c.hasBranches() != false) {
                                c.branches?.any { it.id == cid } == true
                            } else {
                                c.id == cid
                            }
                        }.let { if (it == -1) null else it }

                        if (newIdx != null) {
                            val newChapter = getChapters()?.getOrNull(newIdx)
                            if (newChapter != null) {
                                // With a positive tid, the branch is looked up by that id.
                                // Otherwise, if either chapter has branches, the branch matching
                                // the current one is kept, falling back to the first. Otherwise
                                // the first branch is used.
                                val newBranch = if (tid > 0L) {
                                    newChapter.findBranch(tid, currentBranch?.hasLocalPath() == true)
                                } else if ((getCurrentChapter()?.hasBranches() == true) || (newChapter.hasBranches() != false)) {
                                    val branch = currentBranch
                                    if (branch != null) newChapter.findBranchFor(branch) else newChapter.branches?.firstOrNull()
                                } else {
                                    newChapter.branches?.firstOrNull()
                                }

                                // newBranch may be null, which clears the current branch.
                                currentBranch = newBranch
                                setCurrentChapter(newChapter)

                                // Moving to a lower index (for example, currIdx 5, newIdx 3) calls
                                // loadChapterDefault. An equal or higher index, or currIdx -1,
                                // calls loadChapterReverse.
                                if (currIdx > newIdx) {
                                    val bj = branchLoadJob
                                    // If a branch load is still running, the new one is launched
                                    // from its completion handler so the two do not overlap. The
                                    // handler also fires if that job is cancelled or fails.
                                    if (bj != null && bj.isActive) {
                                        bj.invokeOnCompletion { branchLoadJob = launchScoped(Dispatchers.Default) { loadChapterDefault(newChapter) } }
                                    } else {
                                        branchLoadJob = launchScoped(Dispatchers.Default) {
                                            loadChapterDefault(newChapter)
                                        }
                                    }
                                } else {
                                    val bj = branchLoadJob
                                    if (bj != null && bj.isActive) {
                                        bj.invokeOnCompletion { branchLoadJob = launchScoped(Dispatchers.Default) { loadChapterReverse(newChapter) } }
                                    } else {
                                        branchLoadJob = launchScoped(Dispatchers.Default) {
                                            loadChapterReverse(newChapter)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // When a page is given and its slug is non-null, the slug is the new position; otherwise
        // pos is used. updateState receives both.
        val newPos = page?.slug ?: pos
        updateState(newPos, pos)
    }

    override fun resetPending() {
        imageLoader.reset()
    }

    /**
     * Builds the history item from the media's fields, the chapter's id, volume and number, the
     * current branch id (null when no branch is set), the current time in milliseconds, and the
     * reader state's position and total.
     */
    override fun handleChapterChange(
        state: ReaderUIState,
        chapter: Chapter,
        title: String?,
        isLocal: Boolean
    ): Any? {
        val bid = currentBranch?.branchId
        val nowTs = Date().time
        return NovelItem(
            media.timestamp,
            media.name,
            media.imageUrl,
            media.slugUrl,
            media.type,
            media.model,
            media.sourceId,
            chapter.id,
            localVersion,
            isLocal,
            nowTs,
            chapter.volume,
            chapter.number,
            bid,
            title,
            state.position,
            state.total
        )
    }

    /**
     * Same page-list load as ChapterListLoader, followed by the title details.
     */
    override suspend fun loadInBackground() {
        // If loading the servers throws, super.loadInBackground is never reached.
        val sourceId = media.sourceId
        val images = sourceRepository.loadImageServers(sourceId)
        imageLoader.pages.setItems(images)
        super.loadInBackground()
    }

    companion object {
        @JvmStatic
        fun findChapterUrl(viewModel: ReaderViewModel, index: Int): String? {
            val cl = viewModel.getChapters() ?: return null
            val chapter = cl.getOrNull(index) ?: return null
            val number = chapter.number

            // Local reading skips the branch expiry check.
            if (viewModel.isLocal) {
                return number
            }

            // currentBranch may be null here; the branch comes from findBranchFor with whatever is
            // current.
            val branch = chapter.findBranchFor(viewModel.currentBranch)
            if (branch != null && !branch.isOpen && branch.expiredType > 0 && branch.expiredAt != null) {
                return null
            }
            return number
        }
    }
}
