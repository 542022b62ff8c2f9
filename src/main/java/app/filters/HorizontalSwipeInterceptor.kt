package app.filters

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Keeps the parent of a RecyclerView from intercepting horizontal drags
 * while the list can still scroll in the drag's direction.
 *
 * @param allowReverseScroll If true, a drag toward the start is kept from the parent
 * only while the list can still scroll back
 */
class HorizontalSwipeInterceptor(
    private val allowReverseScroll: Boolean
) : RecyclerView.OnItemTouchListener {

    /**
     * The drag direction is measured from this value. It is set on each down and reset to 0 on
     * release.
     */
    private var startX = 0f
    private var isVerticalScroll = false

    /** Invoked with the RecyclerView when a touch ends (up, cancel or pointer up) */
    var onReleaseCallback: ((RecyclerView) -> Unit)? = null

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        try {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    startX = e.x
                    val startY = e.y
                    isVerticalScroll = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val currentX = e.x
                    val scrollingLeft = currentX < startX

                    val canScroll = if (scrollingLeft) {
                        rv.canScrollHorizontally(1)
                    } else {
                        // With allowReverseScroll false, a drag toward the start always keeps the
                        // parent out, even when the list is already at its start.
                        !allowReverseScroll || rv.canScrollHorizontally(-1)
                    }

                    // Only the newest step is compared, from the first historical sample to now. A
                    // move with no history counts as horizontal.
                    val isHorizontal = if (e.historySize > 0) {
                        abs(e.x - e.getHistoricalX(0)) > abs(e.y - e.getHistoricalY(0))
                    } else {
                        true
                    }

                    isVerticalScroll = !isHorizontal
                    if (isVerticalScroll) {
                        rv.stopScroll()
                        return false
                    } else {
                        // Passing false at an edge lets the parent take over the drag.
                        rv.parent.requestDisallowInterceptTouchEvent(canScroll)
                        return false
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                    if (isVerticalScroll) rv.stopScroll()
                    startX = 0f
                    onReleaseCallback?.invoke(rv)
                }
            }
        } catch (_: Throwable) {
        }

        // This listener never intercepts. The list keeps its own touches, and this only decides
        // whether the parent may take them.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
