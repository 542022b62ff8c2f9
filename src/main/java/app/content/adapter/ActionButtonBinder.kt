/*
 * Configures the click handlers, sizes and labels of three kinds of comment-list button rows,
 * picked by the integer mode given at construction. Each branch casts the holder's binding to the
 * layout it expects, so a holder must be paired with the matching mode. Clicks go to
 * ToggleClickListener or CallbackClickListener, which forward to the shared CommentActions
 * callback. Two branches finish by registering a bind action on the holder, so item-dependent
 * setup runs on each bind rather than once here.
 */
package app.content.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import app.ui.animation.applyPressEffect
import app.ui.bookmarks.AdapterDelegateBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.ui.CommentActions
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.ProgressButtonBinding
import util.thread.dp
import ru.zenvavo.R
import app.work.data.themeColor

class ActionButtonBinder(
    private val callback: CommentActions,
    private val mode: Int,
) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (mode) {
            0 -> {
                val c = callback
                // This cast throws ClassCastException if the holder was inflated with another
                // layout.
                val l = holder.binding as ProgressButtonBinding
                // Uses the two-argument constructor, so the click flips the holder's ToggleItem
                // (type 0).
                l.button.setOnClickListener(ToggleClickListener(holder, c))
                val i = 12.dp()
                with(l.root) {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        height = 32.dp()
                        topMargin = 12.dp()
                        // Copies the 12dp top margin, so it must come after topMargin is set.
                        bottomMargin = topMargin
                        marginStart = i
                        marginEnd = i
                    }
                }
                with(l.button) {
                    // An alpha of 25 out of 255 leaves about 10% of the primary colour as a light
                    // tint.
                    backgroundTintList = ColorStateList.valueOf(holder.context.themeColor(R.attr.colorPrimary)).withAlpha(25)
                    setText(holder.getString(R.string.load_all_comments))
                    applyPressEffect()
                }
                holder.bind(AdapterDelegateBinder(holder, 28))
            }
            1 -> {
                val c = callback
                val l = holder.binding as ButtonRowBinding
                // Type 0 makes a tap call callback.onLoadEnd().
                l.actionButton.setOnClickListener(CallbackClickListener(c, 0))
                l.actionButton.applyPressEffect()
            }
            else -> {
                val c = callback
                val l = holder.binding as ButtonBinding
                // The whole row is clickable, and type 1 calls setCommentVoted with true on the
                // item's IndexedComment.
                l.root.setOnClickListener(ToggleClickListener(c, holder, 1))
                with(l.button) {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        height = 18.dp()
                        bottomMargin = 10.dp()
                    }
                    applyPressEffect()
                    setTextSize(14.0f)
                    setBackgroundColor(Color.TRANSPARENT)
                    setTextColor(holder.context.themeColor(R.attr.colorAccent))
                    setText(holder.getString(R.string.reply_to_comment))
                }
                // Indentation depends on each item's comment level, so it is reapplied on every
                // bind through ItemBinder type 0.
                holder.bind(ItemBinder(holder, 0))
            }
        }
    }
}
