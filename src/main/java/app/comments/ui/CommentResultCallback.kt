/*
 * Handles a result event for the comments screen. Action 0 adds the comment of a SendEvent to the
 * owner's comment loader, and any other action removes it. Either way the event's toast, when
 * present, is shown through the owner. Events of other types are ignored.
 */
package app.comments.ui

import com.github.terrakok.cicerone.ResultListener
import app.ui.util.showFragmentToast

class CommentResultCallback(val owner: CommentsFragment, val action: Int) : ResultListener {
    override fun onResult(event: Any) {
        when (action) {
            0 -> {
                if(event is SendEvent) {
                    owner.viewModel.commentLoader.addComment(event.comment)
                    event.toast?.apply { owner.showFragmentToast(this) }
                }
            }
            else -> {
                if(event is SendEvent) {
                    owner.viewModel.commentLoader.removeComment(event.comment)
                    event.toast?.apply { owner.showFragmentToast(this) }
                }
            }
        }
    }
}
