/*
 * Turns row taps into CommentActions calls, with the integer type picking the action. Most types
 * read the holder's current item at click time, so the click acts on whatever item is bound when
 * the tap happens.
 */
package app.content.adapter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.ui.CommentActions
import ui.comments.CommentEntry
import ui.comments.IndexedComment
import ui.comments.ToggleItem
import viewutils.setToggleState

class ToggleClickListener(
    private val callback: CommentActions,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val type: Int
) : View.OnClickListener {
    /**
     * Shorthand for type 0 with the holder first; ActionButtonBinder uses it for its toggle row.
     */
    constructor(binding: AdapterDelegateViewBindingViewHolder<*, *>, callback: CommentActions) : this(callback, binding, 0)

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val d = binding
                val c1 = callback
                val item = d.item as ToggleItem
                // Flips the flag on the item itself, so the new state is still there when the
                // holder is rebound.
                item.checked = !item.checked
                d.setToggleState(item.checked)
                // Requests a refresh after every toggle, whether the item is now checked or
                // unchecked.
                c1.setRefreshing(true)
            }
            1 -> {
                val c1 = callback
                val d = binding
                // Type 1 expects an IndexedComment item; types 2 and up expect a CommentEntry.
                c1.setCommentVoted((d.item as IndexedComment).comment, true)
            }
            2 -> {
                val c1 = callback
                val d = binding
                c1.setCommentVoted((d.item as CommentEntry).comment, false)
            }
            3 -> {
                val c1 = callback
                val d = binding
                // Types 3 and 4 make the same call.
                c1.onUserFollow((d.item as CommentEntry).comment.user)
            }
            4 -> {
                val c1 = callback
                val d = binding
                c1.onUserFollow((d.item as CommentEntry).comment.user)
            }
            5 -> {
                val c1 = callback
                val d = binding
                c1.onCommentReport((d.item as CommentEntry).comment)
            }
            else -> {
                val c1 = callback
                val d = binding
                // Every type above 5 deletes the comment.
                c1.onCommentDelete((d.item as CommentEntry).comment)
            }
        }
    }
}
