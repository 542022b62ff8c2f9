/*
 * Sets up two text rows of the comment list, picked by mode: a pressable button and a centred
 * empty-state message with a tappable link. The callback is kept as a BaseFragment and cast back
 * to CommentActions when handlers are created.
 */
package app.content.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.Gravity
import app.ui.actions.ClickHandler
import app.ui.animation.applyPressEffect
import ui.base.BaseFragment
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.ui.CommentActions
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.TextViewBinding
import util.thread.dp
import links.ClickableMovementMethod as LinkTextMovement
import ru.zenvavo.R
import app.work.data.themeColor

class SpannedTextBinder(callback: CommentActions, private val mode: Int) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    /**
     * Throws ClassCastException at construction if the callback is not a BaseFragment.
     */
    private val callback = callback as BaseFragment<*>

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (mode) {
            0 -> {
                val c = callback
                val l = holder.binding as FlexboxTextBinding
                l.button.setOnClickListener(ClickHandler(c as CommentActions))
                // Passes 0.78f as the unfocused value for the press effect.
                l.button.applyPressEffect(unfocused = 0.78f)
            }
            else -> {
                val c = callback
                val l = holder.binding as TextViewBinding
                val context = holder.context
                l.text.setGravity(Gravity.CENTER_HORIZONTAL)
                with(l.text) {
                    setTextSize(14.0f)
                    // Without a movement method, the ClickableSpan added below would not receive
                    // taps.
                    movementMethod = LinkTextMovement
                    setLinkTextColor(context.themeColor(android.R.attr.textColorPrimary))
                }
                with(l.root) {
                    setPadding(28.dp(), 28.dp(), 28.dp(), 22.dp())
                    setBackgroundColor(context.themeColor(R.attr.dnBackgroundSecondary2))
                }
                val builder = SpannableStringBuilder().apply {
                    append(holder.getString(R.string.empty_comments))
                    // Records the end of the first message so the span covers only the appended
                    // text, including its leading space.
                    val position = length
                    append(" " + holder.getString(R.string.more_actions))
                    // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not pulled
                    // into the link.
                    setSpan(LinkSpan(c as CommentActions), position, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Wraps the builder in an immutable SpannedString before setting it.
                l.text.text = SpannedString(builder)
            }
        }
    }
}
