/*
 * Slows LinearSmoothScroller to a fixed time per inch and snaps targets to the start edge on both
 * axes.
 */
package app.ui.scroll

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    // 50 ms / inch
    @JvmField
    val millisPerInch: Float = 50.0f

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        val dpi = displayMetrics.densityDpi.toFloat()
        // For example, at 420 dpi the result is 50 / 420 ≈ 0.119 ms per pixel.
        return millisPerInch / dpi
    }

    override fun getHorizontalSnapPreference(): Int {
        return -1
    }

    override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
