/*
 * ChapterRepository2 answers chapter requests by combining the remote ApiClient with the local
 * ChapterRepository. loadChapter asks one source and falls back to the other, with offlineFirst
 * choosing which goes first. loadPage fetches the remote chapter list, reads the local list for
 * the same site, and copies local paths and errors onto the matching remote chapters and branches.
 * The helpers turn any failure into null, except CancellationException, which they rethrow so
 * coroutine cancellation still reaches the caller.
 */
package app.repository2

import api.ApiClient
import app.content.cache.ChapterRepository
import com.bumptech.glide.d_2
import content.chapter.items.PagedChapter
import kotlinx.coroutines.CancellationException
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

class ChapterRepository2(
    private val remoteSource: ApiClient,
    private val mangaLocalSource: ChapterRepository,
) : ChapterSource {

    override suspend fun loadChapter(
        sourceId: String,
        mediaSlug: String,
        chapter: Chapter,
        branch: Branch?,
        layoutId: String?,
        offlineFirst: Boolean
    ): PagedChapter? {
        // Example: with offlineFirst true and a chapter that has no local path, getLocalPages
        // returns null without touching storage, so the remote fetch runs.
        return if (offlineFirst) {
            getLocalPages(chapter, branch) ?: fetchRemotePages(sourceId, mediaSlug, chapter, branch, layoutId)
        } else {
            fetchRemotePages(sourceId, mediaSlug, chapter, branch, layoutId) ?: getLocalPages(chapter, branch)
        }
    }
    
    override suspend fun loadPage(
        sourceId: String,
        mediaSlug: String,
        branchId: String,
        volumeNumber: Int?
    ): List<Chapter>? {
        val remoteChapters = try {
            remoteSource.chapterApiClient.loadChapters(sourceId, mediaSlug, branchId)
        } catch (e: Throwable) {
            e.printStackTrace()
            // When a volume is requested, a remote failure ends the call with null and the local
            // copy is never read; without a volume it falls through to the local list.
            if (volumeNumber != null) return null
            null
        }

        val localChapters = try {
            // A null volumeNumber reads local page 1.
            val page = getFirstLocalItem(sourceId, volumeNumber ?: 1)
            page as? List<Chapter>
        } catch (_: Throwable) {
            null
        }

        // Without remote data only the local chapters that have no error are returned
        if (remoteChapters == null) {
            return if (localChapters != null) {
                 // An empty filtered list becomes null, so callers get null both when nothing is
                 // stored and when every stored chapter has an error.
                 localChapters.filter { it.error == null }.takeIf { it.isNotEmpty() }
            } else null
        }

        // Carry the local state over to the matching remote chapters and branches
        if (localChapters != null) {
            for (localChapter in localChapters) {
                // Matching is by id and the first remote match wins; local chapters missing from
                // the remote list are left out of the result.
                val remoteChapter = remoteChapters.firstOrNull { it.id == localChapter.id } ?: continue
                localChapter.branches2?.forEach { localBranch ->
                    val remoteBranch = remoteChapter.branches2?.firstOrNull { it.branchId == localBranch.branchId }
                    if (remoteBranch != null) {
                        // The path is copied only from an error-free branch, but the error is
                        // copied regardless, so a null local error clears any error on the remote
                        // branch.
                        if (localBranch.error == null && localBranch.hasLocalPath()) {
                            remoteBranch.localPath = localBranch.localPath
                        }
                        remoteBranch.error = localBranch.error
                    }
                }
                // Same rule as for branches: the path needs an error-free local chapter, while the
                // error is always carried over.
                if (localChapter.error == null && localChapter.hasLocalPath()) {
                    remoteChapter.localPath = localChapter.localPath
                }
                remoteChapter.error = localChapter.error
            }
        }

        return remoteChapters
    }

    private suspend fun getLocalPages(chapter: Chapter, branch: Branch?): PagedChapter? {
        // A chapter with no local path skips the local repository entirely.
        if (!chapter.hasLocalPath()) return null
        return try {
            mangaLocalSource.loadChapterPages(chapter, branch)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            null
        }
    }

    private suspend fun fetchRemotePages(
        sourceId: String,
        mediaSlug: String,
        chapter: Chapter,
        branch: Branch?,
        layoutId: String?
    ): PagedChapter? {
        return try {
            val chapterDetails = remoteSource.chapterApiClient.loadChapterDetails(
                sourceId, mediaSlug, chapter, branch?.branchId, layoutId
            )
            chapterDetails
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
    
    suspend fun getFirstLocalItem(siteId: String, page: Int): List<Chapter>? {
        // Null when the local repository has no listing for this site and page.
        val items = mangaLocalSource.collectDirFiles(siteId, page) ?: return null
        return d_2.w0(items as List<Chapter>)
    }

    companion object {
        /** The page lookups with the repository as their first argument, as the Java continuations name them. */
        @JvmStatic
        suspend fun getLocalPages(repository: ChapterRepository2, chapter: Chapter, branch: Branch?): PagedChapter? =
            repository.getLocalPages(chapter, branch)

        @JvmStatic
        suspend fun fetchRemotePages(
            repository: ChapterRepository2,
            sourceId: String,
            mediaSlug: String,
            chapter: Chapter,
            branch: Branch?,
            layoutId: String?
        ): PagedChapter? = repository.fetchRemotePages(sourceId, mediaSlug, chapter, branch, layoutId)
    }
}
