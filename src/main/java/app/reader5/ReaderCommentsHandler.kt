/*
 * Implements the reader's comment actions on BaseCommentPresenter: editing or composing registers
 * a CommentFormResultCallback on the router under a request key, then navigates to a comment form
 * screen built with that key, and a rating change refreshes and reloads a page's comments. Pages
 * are found by id in bannerState, and each action returns early when none matches.
 */
package app.reader5

import app.fragments.CommentFragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import manga.page.MangaPage
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ui.reader.adapter.PageItem

class ReaderCommentsHandler(
    private val activity: MangaReaderActivity
): BaseCommentPresenter(activity) {

    /**
     * Returns null when bannerState is null or holds no PageItem whose page id equals the given
     * id.
     */
    private fun findPage(pageId: Long): MangaPage? {
        return activity.viewModel.bannerState.value
            ?.find { it is PageItem && it.page.id == pageId }
            .let { (it as? PageItem)?.page }
    }

    override fun updateComment(chapterId: Long, comment: Comment) {
        val page = findPage(chapterId) ?: return
        // Example: comment id 42 gives request key comment_form_42 and screen key
        // comment_form_comment_form_42.
        val compressedKey = "comment_form_${comment.id}"

        // The listener is registered before navigating, under the same key passed to the form as
        // requestKey.
        activity.eventBusHolder.router.setResultListener(
            compressedKey,
            CommentFormResultCallback(activity, chapterId, 1)
        )

        activity.eventBusHolder.router.navigateTo(
            FragmentScreen(
                key = "comment_form_$compressedKey",
                fragmentCreator = CommentFragmentFactory(
                    requestKey = compressedKey,
                    sourceId = activity.viewModel.media.sourceId,
                    type = "chapter",
                    objectId = activity.viewModel.getCurrentChapterId()!!,
                    comment = comment,
                    postTitle = page.slug,
                    isEdit = true
                ),
                clearContainer = false
            )
        )
    }

    override fun deleteComment(chapterId: Long, comment: Comment) {
        // Unauthorized users get d_2.m0 with the fragment manager instead, and no page lookup or
        // navigation happens.
        if (!activity.viewModel.authManager.isAuthorized()) {
            d_2.m0(activity.supportFragmentManager, null)
            return
        }

        val page = findPage(chapterId) ?: return
        val chapter: Chapter = activity.viewModel.getCurrentChapter()!!
        // This key comes from the current chapter rather than the comment, so repeated calls
        // within one chapter use the same key.
        val requestKey = "comment_form_${chapter.id}"

        activity.eventBusHolder.router.setResultListener(
            requestKey,
            CommentFormResultCallback(activity, chapterId, 0)
        )

        activity.eventBusHolder.router.navigateTo(
            FragmentScreen(
                key = "comment_form_$requestKey",
                fragmentCreator = CommentFragmentFactory(
                    requestKey = requestKey,
                    sourceId = activity.viewModel.media.sourceId,
                    type = "chapter",
                    objectId = activity.viewModel.getCurrentChapterId()!!,
                    comment = comment,
                    postTitle = page.slug,
                    isEdit = false
                ),
                clearContainer = false
            )
        )
    }

    override fun onRatingChanged(rating: Int, chapterId: Long, currentReaction: Boolean) {
        // A false currentReaction refreshes the thread first; a true one skips the refresh and
        // forces the reload below instead.
        if (!currentReaction) {
            activity.viewModel.bookmarkSync.getThread(chapterId)?.refreshState()
        }

        (activity.viewModel.bannerState.value?.find {
            it is PageItem && it.page.id == chapterId
        }.let { it as? PageItem })?.let { page ->
            activity.viewModel.bookmarkSync.loadChapterComments(
                sourceId = rating,
                slug = page.page.slug,
                id = page.page.id,
                target = page.page.chapterId,
                force = currentReaction
            )
        }
    }
}
