/*
 * Detects the soft keyboard on each layout pass by comparing the root's height with the bottom of
 * the visible window frame. It reports the keyboard height, or 0 on close, only when the open
 * state flips; that state lives in the shared wasKeyboardOpen cell.
 */
package app.ui2

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.db.CallbackDispatcher
import kotlin.jvm.internal.Ref

class ImeVisibilityListener(
    private val rootView: CoordinatorLayout,
    private val wasKeyboardOpen: Ref.BooleanRef,
    private val onVisibilityChanged: CallbackDispatcher
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val heightDiff = rootView.height - r.bottom
        // Example: root 2000 px, frame bottom 1200 gives a gap of 800, which exceeds 300, so the
        // keyboard counts as open; a 100 px gap stays closed.
        val isKeyboardOpen = heightDiff > rootView.height * 0.15f
        if (isKeyboardOpen != wasKeyboardOpen.element) {
            wasKeyboardOpen.element = isKeyboardOpen
            if (isKeyboardOpen) {
                onVisibilityChanged(heightDiff)
            } else {
                onVisibilityChanged(0)
            }
        }
    }
}
