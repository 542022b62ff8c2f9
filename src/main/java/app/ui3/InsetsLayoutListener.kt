/*
 * Reads the root window insets once, after the view's next layout, and passes them to onInsets
 * unless the provider already holds insets.
 */
package app.ui3

import android.graphics.Rect
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat

class LayoutInsetsListener(
    private val target: InsetsProvider,
    private val onInsets: (View, Insets, Rect) -> Unit,
    private val rect: Rect,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself first makes this a one-shot listener, even when no insets are read.
        view?.removeOnLayoutChangeListener(this)
        if (target.insets == null && view != null) {
            val insets = ViewCompat.getRootWindowInsets(view) ?: return
            val bars = insets.getInsetsIgnoringVisibility(7)
            if (target.insets != bars) {
                onInsets(view, bars, rect)
                // Storing the bars marks the provider, so later listeners skip the callback.
                target.insets = bars
            }
        }
    }
}
