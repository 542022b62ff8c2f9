/*
 * Dispatches clicks on comment rows to the comment presenter. A fixed index chooses the action,
 * and the holder's current item is cast to the type that action expects. Indexes 0 and 4 set a
 * comment's expanded flag to true and false in the reader activity's bookmark state. Index 3
 * toggles the item's own expanded flag and then notifies the presenter. Indexes 5 and 6 open the
 * author's profile, 1 and 7 open the report dialog, 2 sends a rating change, and any other index
 * deletes the comment.
 */
package app.reader.adapter2

import android.view.View
import app.lifecycle.collect.BindingViewHolder
import app.reader4.ReaderActivity
import app.ui.BaseCommentPresenter
import app.ui.attrs.setExpandedState
import ui.reader.adapter.CommentInputItem
import ui.reader.adapter.CommentItem
import ui.reader.adapter.DividerItem
import ui.reader.adapter.ItemTypeD
import ui.reader.adapter.StickyComment

class ReaderCommentClickListener(
    private val callback: BaseCommentPresenter,
    private val delegate: BindingViewHolder,
    private val index: Int,
) : View.OnClickListener {

    /**
     * The secondary constructor fixes the index at 3, the local expand toggle.
     */
    constructor(delegate: BindingViewHolder, callback: BaseCommentPresenter) : this(callback, delegate, 3)

    override fun onClick(v: View) {
        when (index){
            0 -> {
                // The presenter's host must be a ReaderActivity. If getBookmarkState returns null,
                // the safe call skips the update and nothing changes.
                val binding = delegate.item as CommentItem
                (callback.host as ReaderActivity).viewModel.bookmarkStates
                    .getBookmarkState(binding.commentId)?.setCommentExpanded(binding.comment, true)
            }

            1 -> {
                val binding = delegate.item as CommentInputItem
                callback.showReportDialog(binding.commentId, null)
            }

            2 -> {
                val binding = delegate.item as DividerItem
                callback.onRatingChanged(delegate.absoluteAdapterPosition, binding.commentId, false)
            }

            3 -> {
                val binding = delegate.item as ItemTypeD
                // The flag is flipped first so that setExpandedState draws the new state. The
                // presenter is then told the holder's adapter position with true.
                binding.isExpanded = !binding.isExpanded
                setExpandedState(delegate, binding.isExpanded)
                callback.onRatingChanged(delegate.absoluteAdapterPosition, binding.commentId, true)
            }

            4 -> {
                val binding = delegate.item as StickyComment
                (callback.host as ReaderActivity).viewModel.bookmarkStates
                    .getBookmarkState(binding.id)?.setCommentExpanded(binding.comment, false)
            }

            5 -> {
                val binding = delegate.item as StickyComment
                callback.observeUserProfile(binding.comment.user)
            }

            6 ->{
                val binding = delegate.item as StickyComment
                callback.observeUserProfile(binding.comment.user)
            }

            7 -> {
                val binding = delegate.item as StickyComment
                callback.showReportDialog(binding.id, binding.comment)
            }

            else -> {
                // The fallback branch covers every index above 7 and still requires a
                // StickyComment item.
                val binding = delegate.item as StickyComment
                callback.deleteComment(binding.comment)
            }
        }

    }


}
