/*
 * Loads chapter text and chapter lists from a remote API client and from on-device storage.
 * loadChapter picks which source to try first and falls back to the other one. Both private
 * fetchers turn failures into null but let coroutine cancellation through. loadPage keeps the
 * server chapter list and copies download paths and error marks onto it from stored chapters, or
 * returns the stored chapters alone when the server call fails.
 */
package app.repository2

import api.ApiClient
import app.content.cache.ChapterSource as BookLocalSource
import com.bumptech.glide.d_2
import content.chapter.items.TextChapter
import java.util.concurrent.CancellationException
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

class ChapterRepository(
    private val remoteSource: ApiClient,
    private val bookLocalSource: BookLocalSource
) : ChapterSource {

    /**
     * Returns null only when both sources give nothing: with downloadedFirst false, a failed
     * network call followed by a chapter without a local path yields null after two attempts.
     */
    override suspend fun loadChapter(
        side: String?,
        id: String?,
        chapter: Chapter,
        branch: Branch?,
        otherSide: String,
        downloadedFirst: Boolean
    ): TextChapter? {
        if (!downloadedFirst) {
            // 1. Сначала пробуем скачать с интернета
            return fetchRemotePages(side, id, chapter, branch, otherSide)
                // 2. Если интернет упал — берем скачанное
                ?: fetchLocalPages(chapter, branch, otherSide)
        }
        // Если скачанное существует — берем его
        return fetchLocalPages(chapter, branch, otherSide)
        // Если нет — пробуем скачать
            ?: fetchRemotePages(side, id, chapter, branch, otherSide)
    }

    private suspend fun fetchRemotePages(
        side: String?,
        id: String?,
        chapter: Chapter,
        branch: Branch?,
        otherSide: String
    ): TextChapter? {
        return try {
            remoteSource.chapterRemoteSource.fetchChapterDetails(
                side,
                id,
                chapter,
                branch?.branchId,
                otherSide
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not treated as a failed
            // download.
            throw e
        } catch (e: Throwable) {
            // Any other failure becomes null, which makes loadChapter try the other source.
            null
        }
    }

    private suspend fun fetchLocalPages(
        chapter: Chapter,
        branch: Branch?,
        otherSide: String
    ): TextChapter? {
        // Storage is not read at all for a chapter without a local path.
        return if (chapter.hasLocalPath()) {
            try {
                bookLocalSource.loadChapter(otherSide, chapter, branch)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    override suspend fun loadPage(
        side: String?,
        id: String?,
        otherSide: String?,
        page: Int?
    ): List<Chapter>? {
        val apiChapters = try {
            remoteSource.chapterApiClient.loadChapters(side, id, otherSide)
        } catch (e: Throwable) {
            e.printStackTrace()
            // With a page number, a failed server call returns null before storage is read;
            // without one, the stored list is still tried.
            if (page != null) return null
            null
        }

        val localChapters = try {
            // A null page reads the first stored page.
            getLocalCover(side, page ?: 1)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        // Without a server list, only stored chapters with no error are returned, and an empty
        // result becomes null.
        return if (apiChapters != null) {
            // Переносим локальное состояние глав и веток в список с сервера
            localChapters?.forEach { localChapter ->
                val indexedChapter = apiChapters.find { it.id == localChapter.id }

                if (indexedChapter != null) {
                    localChapter.branches2?.forEach { localBranch ->
                        indexedChapter.branches2?.find {
                            it.branchId == localBranch.branchId
                        }?.apply {
                            // The path is copied only from a branch with no error that has one,
                            // yet the error is copied unconditionally, so a clean stored branch
                            // clears the server branch's error.
                            if (localBranch.error == null && localBranch.hasLocalPath()) {
                                this.localPath = localBranch.localPath
                            }

                            error = localBranch.error
                        }
                    }

                    // The same rule holds per chapter: a stored chapter with an error leaves the
                    // server chapter's path unchanged but passes its error on.
                    if (localChapter.error == null && localChapter.hasLocalPath()) {
                        indexedChapter.localPath = localChapter.localPath
                    }

                    indexedChapter.error = localChapter.error
                }
            }

            apiChapters
        } else {
            // Без ответа сервера отдаем только локальные главы без отметки
            localChapters?.filter { it.error == null }
                ?.takeIf { it.isNotEmpty() }
        }
    }

    suspend fun getLocalCover(side: String?, page: Int): List<Chapter>? {
        // side must not be null, because the !! throws before storage is read.
        val chapters = bookLocalSource.collectDirFiles(side!!, page)
        return chapters?.let { d_2.w0(it as List<Chapter>) }
    }

    companion object {
        /** The page lookups with the repository as their first argument, as the Java continuations name them. */
        @JvmStatic
        suspend fun fetchRemotePages(
            repository: ChapterRepository,
            side: String?,
            id: String?,
            chapter: Chapter,
            branch: Branch?,
            otherSide: String
        ): TextChapter? = repository.fetchRemotePages(side, id, chapter, branch, otherSide)

        @JvmStatic
        suspend fun fetchLocalPages(
            repository: ChapterRepository,
            chapter: Chapter,
            branch: Branch?,
            otherSide: String
        ): TextChapter? = repository.fetchLocalPages(chapter, branch, otherSide)
    }
}
