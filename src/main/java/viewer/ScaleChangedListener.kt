package viewer

import android.view.View

/**
 * Told when the image viewer's picture is zoomed.
 */
interface ScaleChangedListener {
    fun onScaleChanged(view: View, scale: Float)
}
