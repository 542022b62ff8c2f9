package ui.text

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

/**
 * Folds the text of a sticky comment: while collapsed it shows its first lines with an ellipsis
 * (the card's expand button unfolds it).
 */
object TextCollapser {
    private const val COLLAPSED_LINES = 4

    @JvmStatic
    fun collapse(context: Context, textView: TextView, collapsed: Boolean) {
        if (collapsed) {
            textView.maxLines = COLLAPSED_LINES
            textView.ellipsize = TextUtils.TruncateAt.END
        } else {
            textView.maxLines = Int.MAX_VALUE
            textView.ellipsize = null
        }
    }
}
