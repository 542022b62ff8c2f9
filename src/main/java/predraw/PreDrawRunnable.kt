package predraw

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Work run once before a view is first drawn. Kind 3 (the reader's bottom bar, given twice): the
 * window insets are applied again now that the bar is laid out, so its padding clears the
 * navigation bar.
 */
class PreDrawRunnable(private val first: Any?, private val second: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> ViewCompat.requestApplyInsets(second as View)
        }
    }
}
