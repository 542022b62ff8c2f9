/*
 * Applies a comment returned from another screen to the review's comments loader: kind 0 adds it
 * as new, any other kind updates an existing one, and then the result's toast is shown if present.
 * Data that is not a CommentResult is ignored.
 */
package app.review

import com.github.terrakok.cicerone.ResultListener
import comments.CommentResult
import toasts.showToast

class CommentResultCallback(
    private val fragment: ReviewFragment,
    private val kind: Int
) : ResultListener {

    override fun onResult(data: Any) {
        when (kind) {
            0 -> {
                if (data is CommentResult) {
                    fragment.viewModel.commentsLoader.addComment(data.comment)
                    data.toast?.let { fragment.showToast(it) }
                }
            }

            else -> {
                if (data is CommentResult) {
                    fragment.viewModel.commentsLoader.updateComment(data.comment)
                    data.toast?.let { fragment.showToast(it) }
                }
            }
        }
    }
}
