/*
 * Receives a result and, when it is a SendEvent, passes its comment to the fragment's comments
 * loader: kind 0 adds it as a new comment and any other kind updates an existing one. An optional
 * toast from the event is then shown.
 */
package app.comments2


import app.comments.ui.SendEvent
import app.callbacks.ResultCallback
import app.ui.util.AppUtils

class CommentResultListener(
    val owner: CommentsFragment,
    val kind: Int
) : ResultCallback {

    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                if (result is SendEvent) {
                    val comment = result.comment
                    owner.viewModel.commentsLoader.addComment(comment)
                    result.toast?.let {
                        // requireActivity throws if the fragment is no longer attached, so the
                        // toast can only appear while it is attached.
                        AppUtils.showFragmentToast(owner.requireActivity(), it)
                    }
                }
            }
            else -> {
                if (result is SendEvent) {
                    val comment = result.comment
                    owner.viewModel.commentsLoader.updateComment(comment)
                    result.toast?.let {
                        AppUtils.showFragmentToast(owner.requireActivity(), it)
                    }
                }
            }
        }
    }
}
