/*
 * Runs one of several fixed actions on a view holder, picked by the case index given at
 * construction. Indexes 0 to 2 change views and yield Unit, while 3 and any other index return a
 * color Int, so callers must know which kind of result they asked for.
 */
package app.lifecycle.collect

import android.view.View
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.TextViewBinding
import ru.zenvavo.ui.comments.PinType
import ui.reader.adapter.StickyComment
import ui.reader.bind.getColorAttr
import ui.text.TextCollapser

class ReaderItemAction(
    private val adapter: BindingViewHolder,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> (adapter.binding as TextViewBinding).root.setBackground(null)
        1 -> {
            try {
                if ((adapter.item as StickyComment).pinType == PinType.STICKY) {
                    // Only sticky-pinned comments get collapsed; any exception here, including a
                    // failed cast, is printed and swallowed, so the case still returns Unit.
                    TextCollapser.collapse(adapter.context, (adapter.binding as DetailPanelBinding2).descriptionText, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Unit
        }
        2 -> {
            (adapter.binding as DetailPanelBinding2).apply {
                buttonExpand.clearAnimation()
                // Seven description lines make the button VISIBLE and six make it GONE; the
                // gradient line reads this result, so this assignment must run first.
                buttonExpand.visibility = if (descriptionText.lineCount > 6) View.VISIBLE else View.GONE
                frameGradient.visibility =
                    if ((adapter.item as StickyComment).isExpanded || buttonExpand.visibility != View.VISIBLE) View.GONE else View.VISIBLE
            }
            Unit
        }
        // With no theme on the holder, the color falls back to a lookup of a theme attribute on
        // the context.
        3 -> adapter.theme?.iconColor() ?: adapter.context.getColorAttr(2130969233)
        else -> adapter.theme?.primaryColor() ?: adapter.context.getColorAttr(2130969741)
    }
}
