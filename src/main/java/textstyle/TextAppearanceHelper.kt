package textstyle

import android.content.Context
import android.widget.TextView
import ui.text.TextCollapser

/**
 * The text fold of rendered rich text (FormattingView's text blocks), the same helper as
 * [TextCollapser]: with [collapsed] false the block shows all its lines.
 */
object TextAppearanceHelper {
    @JvmStatic
    fun applyStyle(context: Context, textView: TextView, collapsed: Boolean) {
        TextCollapser.collapse(context, textView, collapsed)
    }
}
