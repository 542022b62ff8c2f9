package app.reader3

import app.comments.manager.CommentsManager
import app.reader2.ReaderViewModel

/* The reader view-model and comment-manager calls under the names the book reader's fragment and
 * scroll listener use. */

/** The reader reached chapter [chapterId]: it becomes the bookmark's position (= setBookmarkPosition). */
internal fun ReaderViewModel.onChapterReached(chapterId: Long) = setBookmarkPosition(chapterId)

/** Saves the reading state shown in the bars (= updateChapterTitle). */
internal fun ReaderViewModel.saveProgress() = updateChapterTitle()

/** Loads the comments of a chapter (= loadChapterComments). */
internal fun CommentsManager.loadChapter(page: Int, startPage: Int, threadId: Long, chapterId: Long, networkOk: Boolean) =
    loadChapterComments(page, startPage, threadId, chapterId, networkOk)
