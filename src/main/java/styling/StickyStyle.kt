package styling

import android.content.Context
import android.widget.TextView
import ui.text.TextCollapser

/**
 * The text of a pinned (STICKY) comment in a comment list, the same fold as the reader's pinned
 * comments ([TextCollapser]): with [collapsed] true the text shows its first lines with an ellipsis.
 */
object StickyStyle {
    @JvmStatic
    fun apply(context: Context, textView: TextView, collapsed: Boolean) {
        TextCollapser.collapse(context, textView, collapsed)
    }
}
