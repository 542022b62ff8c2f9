package app.dispatch

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.media.LoadingDrawable

/**
 * First-run overlay of the paged reader: a row of tap zones (start, centre, end), each tinted and
 * titled, shown over the pages until the reader touches the screen.
 */
open class GuideOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The start-side zone, once created. */
    var startItem: View? = null

    /** The end-side zone, once created. */
    var endItem: View? = null

    /** The animated icon of the centre zone. */
    var loadingDrawable: LoadingDrawable? = null

    /** Run when the overlay is dismissed. */
    var onDismiss: (() -> Unit)? = null

    /** The fade-in the overlay was shown with, so a fade-out can replace it. */
    var showAnimation: Animation? = null

    init {
        orientation = HORIZONTAL
    }

    /** A tap zone filled with [color] and titled [title] in its centre. */
    fun createGuideItem(color: Int, title: String): View {
        val zone = FrameLayout(context)
        zone.setBackgroundColor(color)
        val label = TextView(context)
        label.text = title
        label.gravity = Gravity.CENTER
        label.setTextColor(android.graphics.Color.WHITE)
        zone.addView(label, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return zone
    }
}
