/*
 * Loads chapters of a media item through the site repository for its source, and keeps every
 * result in a cache so that a cached chapter is not loaded again. The preload and neighbour
 * methods find the current chapter in the chapters flow, load it, then load the entry before or
 * after it. Each new item goes to the listener with its list index and a type: -1 for the chapter
 * preloadAround asked for, 0 for a previous one, 1 for a next one.
 */
package app.content.media

import kotlinx.coroutines.flow.MutableStateFlow
import app.download.sync.SiteRepositoryProvider
import androidx.collection.LongSparseArray
import content.chapter.items.ChapterItem
import content.chapter.items.NotFoundData
import ru.zenvavo.client.model.Moderation
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

class ChapterNavigator(val repositoryGetter: SiteRepositoryProvider) {

    /**
     * Receives only new loads, not cache hits; while null, results are just cached.
     */
    var listener: ((data: Any?, index: Int, type: Int) -> Unit)? = null
    /**
     * Keyed by branch id in branch mode when a branch is given, otherwise by chapter id.
     */
    val cache = LongSparseArray<Any>(0)
    /**
     * When true, a given branch is always requested and its id becomes the cache key.
     */
    var branchMode = false
    val chapters = MutableStateFlow<List<Chapter>?>(null)

    suspend fun loadSource(
        media: Media, item: Chapter?, branch: Branch?,
        resolveContent: Boolean,
        cached: Boolean
    ): ChapterItem? {
        // Any result that is not a ChapterItem becomes null here.
        return repositoryGetter.siteRepositoryFor(media.sourceId)
            .loadChapter(
                media.slugUrl, media.model, item, branch,
                media.sourceId, resolveContent
            ) as? ChapterItem
    }

    // p: 0 loads the previous chapter, 1 the next one, 2 both
    suspend fun preloadAround(
        m: Media,
        n: Chapter,
        o: Branch?,
        p: Int,
        r: Boolean,
        s1: Boolean
    ) {
        val chapter = n
        val chapters = this.chapters.value
        val chapterIndex = chapters?.indexOfFirst { it.id == n.id }
        // A null list falls back to index 0, while a chapter missing from the list gives -1, which
        // is passed on unchanged.
        val index = chapterIndex ?: 0

        val chapterItem = loadAndCache(m, n, o, r, s1)
        if(chapterItem != null) {
            listener?.invoke(chapterItem, index, -1)
        }

        // Any other p loads only the current chapter; with 2 the next chapter loads before the
        // previous one.
        if (p == 0) {
            loadPrevious(m, chapter, o, r, s1)
        } else if (p == 1) {
            loadNext(m, chapter, o, r, s1)
        } else if (p == 2) {
            loadNext(m, chapter, o, r, s1)
            loadPrevious(m, chapter, o, r, s1)
        }
    }


    suspend fun loadNeighbor(m: Media, n: Chapter, o: Branch?, p: Int, s1: Boolean, t: Boolean) {
        val chapters = this.chapters.value ?: return
        var nIndex = chapters.indexOfFirst {
            it.id == n.id
        }
        // p 1 picks the next entry and any other value the previous one; for example, nIndex 4
        // gives 5 or 3.
        val chapterIndex = if (p == 1) nIndex + 1 else nIndex - 1
        val chapter = this.chapters.value?.getOrNull(chapterIndex)
        val branch = chapter?.findBranchFor(o)
        // The current chapter uses the passed branch, while the neighbour uses its own branch
        // matched by findBranchFor.
        val chapterItem = loadAndCache(m, n, o, s1, t)
        if(chapterItem != null) {
            listener?.invoke(chapterItem, nIndex, 1)
        }
        if (chapter == null) {
            return
        } else {
            val navigable = loadAndCache(m, chapter, branch, s1, t)
            if(navigable != null) {
                listener?.invoke(navigable, chapterIndex, if (p == 1) 1 else 0)
            }
        }
    }

    suspend fun loadPrevious(m: Media, n: Chapter, o: Branch?, s1: Boolean, t: Boolean) {
        val chapters = this.chapters.value ?: return
        val chapterIndex = chapters.indexOfFirst {
            it.id == n.id
        }
        // If n is absent, the index -1 makes getOrNull(-2) null, so nothing loads.
        val chapter = this.chapters.value?.getOrNull(chapterIndex - 1) ?: return
        val branch = chapter.findBranchFor(o)
        val navigable = loadAndCache(m, chapter, branch, s1, t)
        if(navigable != null) {
            listener?.invoke(navigable, chapterIndex - 1, 0)
        }
    }

    suspend fun loadNext(m: Media, n: Chapter, o: Branch?, s1: Boolean, t: Boolean) {
        val chapters = this.chapters.value ?: return
        val chapterIndex = chapters.indexOfFirst {
            it.id == n.id
        }
        // If n is absent, the index -1 makes this load entry 0.
        val chapter = this.chapters.value?.getOrNull(chapterIndex + 1) ?: return
        val branch = chapter.findBranchFor(o)
        val navigable = loadAndCache(m, chapter, branch, s1, t)
        if(navigable != null) {
            listener?.invoke(navigable, chapterIndex + 1, 1)
        }
    }

    suspend fun loadAndCache(
        media: Media,
        chapter: Chapter,
        branch: Branch?,
        resolveContent: Boolean,
        cached: Boolean
    ): ChapterItem? {
        val chapterId = if(branchMode && branch != null) branch.id else chapter.id
        // Already cached: nothing to load
        val chapterIndex = this.cache.indexOfKey(chapterId)
        // A hit returns null, so callers skip the listener.
        if(chapterIndex >= 0) {
            return null
        }
        // The branch is dropped only when neither resolveContent nor branchMode is set and the
        // chapter has no branches.
        val requestedBranch =
            if (resolveContent || branchMode) branch
            else if (chapter.hasBranches()) branch else null

        var chapterItem = loadSource(media, chapter, requestedBranch, resolveContent, cached)
        // A failed load becomes NotFoundData carrying moderation from the requested branch, or
        // else from the chapter's first branch, so the failure is cached too.
        if (chapterItem == null) {
            var blockReason: Moderation? = null
            if (requestedBranch != null && requestedBranch.moderation != null) {
                blockReason = requestedBranch.moderation
            } else if (chapter.branches2.orEmpty().firstOrNull()?.moderation != null) {
                blockReason =
                    chapter.branches2.orEmpty().firstOrNull()?.moderation
            }
            // The local flag comes from the requested branch's local path, or from the chapter
            // itself when no branch is requested.
            val section = if (requestedBranch != null) requestedBranch.hasLocalPath() else chapter.isLocal()
            chapterItem = NotFoundData(chapter, blockReason, section)
        }
        this.cache.put(chapterId, chapterItem)
        return chapterItem
    }
}
