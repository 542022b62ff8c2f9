/*
 * Implements the comment presenter callbacks for the book reader activity. updateComment and
 * deleteComment both register a CommentFormResultListener on the router under a form key, then
 * navigate to the comment form screen, so the form's result reaches the chapter's comment thread.
 * That screen's tag starts with "comment_form", which ReaderSystemBarsUpdater matches to theme the
 * bars. Both FAQ methods open an ArticleVoteDialog built from a slug and the theme id. Report
 * opens a report dialog, and rating changes reload the chapter's comments.
 */
package app.reader2

import android.os.Bundle
import app.article.ArticleVoteDialog
import app.callbacks.UserAction
import app.ui.BaseCommentPresenter
import app.fragments.CommentFragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.reader4.ReaderActivity
import app.report.ReportDialogFactory
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.reader.book.BookReaderActivity

class ReaderCommentActions(private val activity: BookReaderActivity) : BaseCommentPresenter(activity) {

    override fun loadUser(user: LibUser) {
        val activity = this.activity
        val host = activity.themeWrapper
        com.bumptech.glide.d_2.s0(host, null, activity.layoutInflater.cloneInContext(host), UserAction(activity, 19, user))
    }

    override fun updateComment(chapterId: Long, comment: Comment) {
        val activity = this.activity
        val key = "comment_form_" + comment.id
        // Kind 1 makes the listener update the comment in the thread. The key is built from the
        // comment id, so each edited comment has its own key.
        activity.router.setResultListener(key, CommentFormResultListener(activity, chapterId, 1))
        val sourceId = activity.viewModel.media.sourceId
        // Throws if the view-model has no chapter id.
        val postId = activity.viewModel.getChapterId()!!
        activity.router.navigateTo(FragmentScreen("comment_form_".plus(key), false, CommentFragmentFactory(key, sourceId, "chapter", postId, comment, 1, true)))
    }

    override fun showBlockedCommentsFaq() {
        val activity = this.activity
        val themeId = activity.getThemeId()
        val args = Bundle()
        args.putString("articleSlug", "51--pocemu-zablokirovany-kommentarii-na-nekotoryx-taitlax")
        args.putInt("themeId", themeId)
        val dialog = ArticleVoteDialog()
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, "FAQBottomSheet")
    }

    override fun deleteComment(chapterId: Long, comment: Comment) {
        val activity = this.activity
        // Without authorization no listener is registered and no form opens; the fragment manager
        // goes to d_2.m0 instead.
        if (!activity.viewModel.authManager.isAuthorized()) {
            com.bumptech.glide.d_2.m0(activity.supportFragmentManager, null)
            return
        }
        val chapter = activity.viewModel.getCurrentChapter()!!
        // Here the key comes from the current chapter's id, not the comment's. Kind 0 makes the
        // result be added to the thread. getCurrentChapter and getChapterId must both be non-null,
        // or this throws.
        val key = "comment_form_" + chapter.id
        activity.router.setResultListener(key, CommentFormResultListener(activity, chapterId, 0))
        val sourceId = activity.viewModel.media.sourceId
        val postId = activity.viewModel.getChapterId()!!
        activity.router.navigateTo(FragmentScreen("comment_form_".plus(key), false, CommentFragmentFactory(key, sourceId, "chapter", postId, comment, 1, false)))
    }

    override fun showCommentRulesFaq() {
        val activity = this.activity
        val themeId = activity.getThemeId()
        val args = Bundle()
        args.putString("articleSlug", "37--obshhie-pravila-saita-priciny-banov")
        args.putInt("themeId", themeId)
        val dialog = ArticleVoteDialog()
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, "FAQBottomSheet")
    }

    override fun openComments() {
        val activity = this.activity
        val host = activity.themeWrapper
        com.bumptech.glide.d_2.U(host, activity.viewModel.commentsConfig, activity.layoutInflater.cloneInContext(host))
    }

    override fun onRatingChanged(kind: Int, commentId: Long, flag: Boolean) {
        // When flag is false, the comment with this id is refreshed if found, through the host
        // cast to ReaderActivity. In both cases chapter comments are reloaded with the same flag,
        // but only when a chapter id exists.
        if (!flag) (this.host as ReaderActivity).viewModel.comments.findById(commentId)?.refresh()
        val vm = activity.viewModel
        if (vm.getChapterId() != null) {
            val postId = vm.getChapterId()!!
            vm.commentsManager.loadChapterComments(0, -1, 0L, postId, flag)
        }
    }

    override fun showReportDialog(comment: Comment) {
        val activity = this.activity
        val themeId = activity.getThemeId()
        val kind = 16
        ReportDialogFactory.newInstance(comment.id, themeId, kind).show(activity.supportFragmentManager, "ReportDialog")
    }
}
