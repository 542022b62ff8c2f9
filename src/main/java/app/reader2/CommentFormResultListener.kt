/*
 * Handles the result a comment form screen sends back. For a SendEvent, kind 0 adds the comment to
 * the chapter's thread and any other kind updates it there; any toast text is then shown.
 */
package app.reader2

import com.github.terrakok.cicerone.ResultListener
import app.comments.ui.SendEvent
import app.ui.util.AppUtils
import ru.zenvavo.ui.reader.book.BookReaderActivity

class CommentFormResultListener(private val activity: BookReaderActivity, private val chapterId: Long, private val kind: Int) : ResultListener {

    override fun onResult(result: Any) {
        when (kind) {
            0 -> {
                val activity = this.activity
                // Results of any other type are dropped. A chapter with no thread skips the thread
                // change but still shows the toast.
                if (result !is SendEvent) return
                activity.viewModel.commentsManager.getThread(chapterId)?.addComment(result.comment)
                result.toast?.let { AppUtils.showToast(activity, it, 0.0F, null, 30) }
            }
            else -> {
                val activity = this.activity
                if (result !is SendEvent) return
                activity.viewModel.commentsManager.getThread(chapterId)?.updateComment(result.comment)
                result.toast?.let { AppUtils.showToast(activity, it, 0.0F, null, 30) }
            }
        }
    }
}
