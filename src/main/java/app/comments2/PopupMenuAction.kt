/*
 * Builds the actions for a comment sort popup. Kind 2 receives the popup window and installs a
 * kind 3 action as the menu builder's item click handler. Kind 3 turns a clicked index into a sort
 * type, shows its title, stores it, reloads the comments and dismisses the window. Other kinds do
 * nothing.
 */
package app.comments2

import android.widget.PopupWindow
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.ui.CommentActions as CommentsViewModel
import app.ui.binding.DialogButtonsBinding as ItemCommentsSortBinding
import app.ui.binding.textSort
import app.ui.state.ScreenState as Preference
import app.download4.set
import app.content.adapter.CommentSortType
import app.menus.onItemClick
import app.pages.ui.ControlsSection2 as PopupMenuBuilder

/**
 * The untyped fields change meaning by kind. For kind 3 they hold the view holder, the stored
 * preference, the comments view model and the popup window.
 */
class PopupMenuAction(
    val binding: Any?,
    val state: Any?,
    val owner: Any?,
    val extra: Any?,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (this.kind) {
            2 -> {
                val popupWindow3 = obj as PopupWindow
                val builder = this.binding as PopupMenuBuilder
                // The arguments shift one place: state becomes the new binding, owner its state
                // and extra its owner, with the window appended.
                builder.onItemClick = PopupMenuAction(this.state, this.owner, this.extra as CommentsViewModel, popupWindow3, 3)
            }

            3 -> {
                val index = obj as Int
                val holder = this.binding as AdapterDelegateViewBindingViewHolder<*, *>
                // The index picks the sort type in declared order, and an index outside that range
                // throws.
                val entry = CommentSortType.values()[index]
                val b = (holder.binding as ItemCommentsSortBinding).textSort
                b.setText(holder.getString(entry.titleRes))
                (this.state as Preference).set(entry)
                (this.owner as CommentsViewModel).reload(false)
                (this.extra as PopupWindow).dismiss()
            }
        }
    }
}

/** The comment list's host reloads its comments from the first page in the order just stored. */
private fun CommentsViewModel.reload(force: Boolean) = setRefreshing(force)
