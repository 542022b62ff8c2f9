package app.dispatch

import android.animation.Animator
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

    /** Taps counted while the guide is shown (the loading drawable's change callback counts them). */
    var tapCount: Int = 0

    /** The pulse running on the start zone, cancelled before it is replaced or the view goes. */
    var firstAnimator: Animator? = null

    /** The pulse running on the end zone. */
    var secondAnimator: Animator? = null

    /** The start zone (the name the tap counter reads it by). */
    val firstContainer: View?
        get() = startItem

    /** The end zone. */
    val secondContainer: View?
        get() = endItem

    /** The start zone's pulse, under the name the pager cancels it by. */
    var startAnimator: Animator?
        get() = firstAnimator
        set(value) {
            firstAnimator = value
        }

    /** The end zone's pulse. */
    var endAnimator: Animator?
        get() = secondAnimator
        set(value) {
            secondAnimator = value
        }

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
