/*
 * Runnable that does one job per kind; only kind 0 is handled, and any other kind does nothing.
 * For a sticky comment, kind 0 sets whether the expand button and gradient show, based on the
 * description's line count.
 */
package app.reader.adapter2

import android.view.View
import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.StickyCommentBinding
import ui.reader.adapter.StickyComment

internal class TaskRunnable(
    private val first: Any,
    private val kind: Int,
    private val second: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val binding = first as StickyCommentBinding
                val holder = second as BindingViewHolder
                val buttonExpand = binding.buttonExpand
                // Example: with 7 lines on a collapsed comment, both the button and the gradient
                // show; with 6 lines, or once the comment is expanded, the gradient is gone.
                buttonExpand.visibility = if (binding.descriptionText.lineCount > 6) View.VISIBLE else View.GONE
                binding.frameGradient.visibility = if ((holder.item as StickyComment).isExpanded || buttonExpand.visibility != View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
