/*
 * Handles a click on a comment popup menu: invoke takes the clicked position as an Int, runs one
 * comment action and then dismisses the popup. What data, binding and host hold depends on kind.
 * Kind 3 expects a CommentActions, an adapter-delegate holder and a PopupWindow. Every other kind
 * expects a BaseCommentPresenter, a BindingViewHolder and a PopupWindow. The hidden flag changes
 * which action positions 0 and 1 run.
 */
package app.ui.click

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.ui.CommentActions
import app.lifecycle.collect.BindingViewHolder
import app.pages.ui.ItemListView
import app.reader4.ReaderActivity
import app.ui.BaseCommentPresenter
import ui.comments.CommentEntry
import ui.reader.adapter.StickyComment

/**
 * Adapter-delegate setup and comment popup-menu callbacks; [kind] selects which one runs.
 */
class DelegateAction(val kind: Int, val data: Any?, val binding: Any?, val host: Any?, val hidden: Boolean) : Function1<Any?, Any?> {

    /**
     * Stores listView as data, actions as binding and holder as host, so the fields hold these
     * arguments in that order rather than by their names here.
     */
    constructor(listView: ItemListView, hidden: Boolean, actions: Any?, holder: RecyclerView.ViewHolder, kind: Int) : this(kind, listView, actions, holder, hidden)

    override fun invoke(value: Any?): Any? {
        // Only kind 3 selects the CommentActions path; any other value, such as 0 or 5, goes to
        // invoke5.
        when (kind) {
            3 -> return invoke3(value)
            else -> return invoke5(value)
        }
    }




    private fun invoke3(value: Any?): Any? {
        val position = value as Int
        val commentActions = data as CommentActions
        val holder = binding as AdapterDelegateViewBindingViewHolder<*, *>
        val popupWindow = host as PopupWindow
        // With hidden true, positions 0, 1 and 2 update the comment, load its source and copy its
        // link. With hidden false, position 0 loads the user and positions 1 and 2 both copy the
        // link. Any other position runs no action.
        when (position) {
            0 -> {
                if (hidden) {
                    commentActions.updateComment((holder.item as CommentEntry).comment)
                } else {
                    commentActions.loadUser((holder.item as CommentEntry).comment.user)
                }
            }

            1 -> {
                if (hidden) {
                    commentActions.loadSourceComment((holder.item as CommentEntry).comment)
                } else {
                    commentActions.copyCommentLink((holder.item as CommentEntry).comment)
                }
            }

            2 -> commentActions.copyCommentLink((holder.item as CommentEntry).comment)
        }
        // Runs after every position, including ones no branch matches, so any click closes the
        // menu.
        popupWindow.dismiss()
        return Unit
    }


    private fun invoke5(value: Any?): Any? {
        val position = value as Int
        val presenter = data as BaseCommentPresenter
        val holder = binding as BindingViewHolder
        val popupWindow = host as PopupWindow
        when (position) {
            0 -> {
                if (hidden) {
                    val commentId = (holder.item as StickyComment).commentId
                    val comment = (holder.item as StickyComment).comment
                    presenter.updateComment(commentId, comment)
                } else {
                    presenter.loadUser((holder.item as StickyComment).comment.user)
                }
            }

            1 -> {
                if (hidden) {
                    val commentId = (holder.item as StickyComment).commentId
                    val comment = (holder.item as StickyComment).comment
                    // Casts the presenter's host to ReaderActivity; if no comment source matches
                    // commentId, find returns null and the safe call skips loading.
                    val activity = presenter.host as ReaderActivity
                    activity.viewModel.commentSources.find(commentId)
                        ?.loadSourceComment(comment, activity.viewModel.readerState.value)
                } else {
                    val commentId = (holder.item as StickyComment).commentId
                    presenter.copyCommentLink((holder.item as StickyComment).comment)
                }
            }

            2 -> {
                val commentId = (holder.item as StickyComment).commentId
                presenter.copyCommentLink((holder.item as StickyComment).comment)
            }
        }
        popupWindow.dismiss()
        return Unit
    }
}
