package app.reader5

import app.comments.manager.CommentsManager

/**
 * loadChapterComments under the argument names the manga reader's rating handler passes, in the
 * member's parameter order: sourceId = page, slug = startPage (the page number), id = threadId,
 * target = chapterId, force = networkOk.
 */
fun CommentsManager.loadChapterComments(sourceId: Int, slug: Int, id: Long, target: Long, force: Boolean) =
    loadChapterComments(page = sourceId, startPage = slug, threadId = id, chapterId = target, networkOk = force)
