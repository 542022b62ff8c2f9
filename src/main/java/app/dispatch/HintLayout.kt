package app.dispatch

import android.content.Context
import android.util.AttributeSet

/**
 * The navigation hint bubble of the reader: a vertical row of text and animated icon that fades in
 * with showAnimation and out on the first scroll.
 */
class HintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GuideOverlayView(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}
