package util.listeners

import android.view.ViewTreeObserver
import app.ui.binding.MediaBinding

/**
 * A one-shot pre-draw step of a list row ([binding]); [kind] selects the row. Kind 1 (a home
 * title card that is not a placeholder) clears the bottom padding a placeholder card left on the
 * reused row, then removes itself.
 */
class PreDrawCallback(private val kind: Int, private val binding: Any) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        when (kind) {
            1 -> {
                val card = binding as MediaBinding
                card.text1.viewTreeObserver.removeOnPreDrawListener(this)
                val row = card.lineLayout
                row.setPadding(row.paddingLeft, row.paddingTop, row.paddingRight, 0)
            }
        }
        return true
    }
}
