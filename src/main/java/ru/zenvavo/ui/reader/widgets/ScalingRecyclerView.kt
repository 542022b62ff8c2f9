/*
 * A RecyclerView that can be zoomed and panned, with a ZoomGestureController it owns keeping the
 * zoom state. Each touch event is mirrored into that controller's pointer fields (startX, startY,
 * activePointerId). When the list is zoomed, onTouchEvent moves the view by setting its x and y,
 * clamped by the controller. When disallowInterceptTouchEvent is set, dispatchTouchEvent also asks
 * the parent not to intercept drags at the horizontal bounds. onScrolled caches the visible
 * positions, onScrollStateChanged turns them into atStart and atEnd, and the layout manager must
 * be a LinearLayoutManager.
 */
package ru.zenvavo.ui.reader.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reader.ReaderComponent
import app.ui.media.ZoomGestureController

class ScalingRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs, 0) {
    /**
     * Has no storage of its own: reads and writes go straight to the controller, so the callback
     * lives as long as gestureHelper.
     */
    var onScaleTarget: ((android.animation.ValueAnimator) -> Unit)?
        get() = gestureHelper.onScaleTarget
        set(value) {
            gestureHelper.onScaleTarget = value
        }
    var onSingleTapPrediction: ((android.view.View) -> Boolean)? = null
    /**
     * Delegates to the controller's interpolator, so changing it there changes it here.
     */
    val interpolator: DecelerateInterpolator
        get() = gestureHelper.interpolator
    var readerGestureListener: ReaderComponent? = null
    /**
     * Only when this is true does dispatchTouchEvent track pointers and call
     * requestDisallowInterceptTouchEvent; otherwise events pass straight through.
     */
    var disallowInterceptTouchEvent = false
    var canZoom: (() -> Boolean)? = null
    /**
     * Built with this view, and holds the pointer, scale and bounds state that both touch methods
     * read and write.
     */
    val gestureHelper = ZoomGestureController(this)
    var atEnd = false
    var atStart = false
    /**
     * Cached by onScrolled and read only by onScrollStateChanged.
     */
    private var lastVisiblePosition = 0
    private var firstVisiblePosition = 0
    /**
     * Read once while the view is constructed; it does not follow later scroll state changes.
     */
    var initialScrollState = scrollState

    /** 0 while the list is at its normal size, 1 while it is zoomed in. */
    val zoomState: Int get() = if (gestureHelper.scale > 1f) 1 else 0

    /** Sets the reader that receives the taps on this list. */
    @JvmName("attachReaderGestureListener")
    fun setReaderGestureListener(listener: ReaderComponent?) {
        readerGestureListener = listener
    }

    /** Sets the check that allows a double tap to zoom. */
    @JvmName("attachDoubleTapZoom")
    fun setDoubleTapZoom(enabled: () -> Boolean) {
        canZoom = enabled
    }

    /** Tells [listener] whether the list is zoomed in each time the zoom level changes. */
    @JvmName("attachOnScaleTarget")
    fun setOnScaleTarget(listener: (Boolean) -> Unit) {
        // Replaces any earlier scaleListener and turns each scale into a flag, so a scale of 1.5
        // reports true and 1.0 reports false.
        gestureHelper.scaleListener = { scale -> listener(scale > 1f) }
    }

    /**
     * Runs before onTouchEvent for every event, and only does its own work when the flag is set
     * and the scale is above 1; the event always reaches super afterward.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (disallowInterceptTouchEvent) {
            if (gestureHelper.scale > 1f && event != null) {
                val action = event.actionMasked

                val viewBounds = gestureHelper.bounds
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        gestureHelper.startX = event.x
                        gestureHelper.startY = event.y

                        gestureHelper.activePointerId = event.getPointerId(0)

                        // A new touch stops any running scale animation, so the zoom does not keep
                        // changing under the finger.
                        gestureHelper.scaleAnimator.value.cancel()

                        // Are we just starting the gesture in between bounds?
                        if (gestureHelper.viewX > viewBounds.left && gestureHelper.viewX < viewBounds.right) {
                            gestureHelper.view?.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Clearing the pointer and start point marks that no gesture is in
                        // progress until the next ACTION_DOWN.
                        gestureHelper.activePointerId = MotionEvent.INVALID_POINTER_ID
                        gestureHelper.startX = -1f
                        gestureHelper.startY = -1f
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // An index of -1, from a pointer that is not found or from a caught
                        // exception, falls back to event.x, which is the first pointer.
                        val pointerIndex = runCatching { event.findPointerIndex(gestureHelper.activePointerId) }.getOrNull() ?: -1
                        val x = if (pointerIndex == -1) event.x else event.getX(pointerIndex)

                        val dx = x - gestureHelper.startX
                        // A positive dx is a drag to the right, so startX 100 and x 130 give 30. A
                        // right drag with viewX at or left of the left bound, or a left drag at or
                        // past the right bound, keeps the parent from taking the gesture.
                        if (dx > 0 && gestureHelper.viewX <= viewBounds.left) {
                            gestureHelper.view?.parent?.requestDisallowInterceptTouchEvent(true)
                        } else if (dx < 0 && gestureHelper.viewX >= viewBounds.right) {
                            gestureHelper.view?.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                    MotionEvent.ACTION_POINTER_UP -> {
                        val pointerIndex = event.actionIndex
                        val pointerId = event.getPointerId(pointerIndex)
                        if (pointerId == gestureHelper.activePointerId) {
                            // This was our active pointer going up. Choose a new
                            // active pointer and adjust accordingly.
                            val newPointerIndex = if (pointerIndex == 0) 1 else 0
                            // Moving the start point to the remaining finger makes the next
                            // ACTION_MOVE measure its delta from that finger rather than from the
                            // one that went up.
                            gestureHelper.startX = event.getX(newPointerIndex) + 0.5f
                            gestureHelper.startY = event.getY(newPointerIndex) + 0.5f
                            gestureHelper.activePointerId = event.getPointerId(newPointerIndex)
                        }
                    }

                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // The newest finger becomes the active one, so panning follows it from its
                        // own touch point.
                        gestureHelper.activePointerId = event.getPointerId(event.actionIndex)
                        gestureHelper.startX = event.getX(event.actionIndex)
                        gestureHelper.startY = event.getY(event.actionIndex)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * atStart and atEnd come from positions cached by onScrolled, so they are only as fresh as its last
     * call. atEnd needs a non-empty count; atStart is true before onScrolled first runs, because
     * firstVisiblePosition starts at 0.
     */
    override fun onScrollStateChanged(state: Int) {
        val itemCount = layoutManager?.childCount ?: 0
        val currentItemCount = layoutManager?.itemCount ?: 0
        // itemCount is the number of attached children, so an empty layout never reports atEnd.
        // With 20 items and last visible position 19, atEnd becomes true.
        atEnd = itemCount > 0 && lastVisiblePosition == currentItemCount - 1
        atStart = firstVisiblePosition == 0
    }

    override fun onScrolled(dx: Int, dy: Int) {
        // The cast throws ClassCastException if another layout manager is set, or
        // NullPointerException if none is set.
        lastVisiblePosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        firstVisiblePosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the controller's viewSize equal to the view's current size in pixels.
        gestureHelper.viewSize.set(w.toFloat(), h.toFloat())
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onTouchEvent(ev)
        // Clone the event, since it can be reused by the calling view.
        val event = MotionEvent.obtain(ev)
        // offsetLocation adds the current translation, so a touch at x 50 with viewX -200 reaches
        // the detector at -150.
        event.offsetLocation(gestureHelper.viewX, gestureHelper.viewY)

        // If gestureDetector solves it we are good
        val gestureResult = gestureHelper.gestureDetector.onTouchEvent(event)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                gestureHelper.startX = ev.x
                gestureHelper.startY = ev.y

                gestureHelper.activePointerId = ev.getPointerId(0)

                gestureHelper.scaleAnimator.value.cancel()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                gestureHelper.activePointerId = MotionEvent.INVALID_POINTER_ID
                gestureHelper.startX = -1f
                gestureHelper.startY = -1f
            }

            MotionEvent.ACTION_MOVE -> {
                // Panning happens only while zoomed and while no scale animation is running, so a
                // drag does not fight an animated zoom.
                if (gestureHelper.scale > 1f && !gestureHelper.animating) {
                    val pointerIndex = runCatching { ev.findPointerIndex(gestureHelper.activePointerId) }.getOrNull() ?: -1
                    val x = if (pointerIndex == -1) ev.x else ev.getX(pointerIndex)
                    val y = if (pointerIndex == -1) ev.y else ev.getY(pointerIndex)

                    var dx = x - gestureHelper.startX
                    var dy = y - gestureHelper.startY

                    with(gestureHelper) {
                        // Away from both ends of the list, vertical movement is zeroed and left to
                        // normal list scrolling; at either end it can move the view vertically.
                        if (!recyclerView.atStart && !recyclerView.atEnd) {
                            dy = 0f
                        }

                        val slop = touchSlop

                        // Each axis loses touchSlop toward zero as a dead zone. With a slop of 8,
                        // dx 30 becomes 22, dx -30 becomes -22 and dx 5 becomes 0.
                        if (dx > 0) {
                            dx = (dx - slop).coerceAtLeast(0f)
                        } else {
                            dx = (dx + slop).coerceAtMost(0f)
                        }

                        if (dy > 0) {
                            dy = (dy - slop).coerceAtLeast(0f)
                        } else {
                            dy = (dy + slop).coerceAtMost(0f)
                        }
                        // When both axes fall inside the slop, the view is not moved at all.
                        if (dy != 0f || dx != 0f) {
                            // clampToBounds returns a pair of coordinates, which are written to
                            // the view's x and y.
                            val (resultX, resultY) =
                                clampToBounds(
                                    viewX + dx,
                                    viewY + dy,
                                )
                            view?.x = resultX
                            view?.y = resultY
                        }
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == gestureHelper.activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    gestureHelper.startX = ev.getX(newPointerIndex) + 0.5f
                    gestureHelper.startY = ev.getY(newPointerIndex) + 0.5f
                    gestureHelper.activePointerId = ev.getPointerId(newPointerIndex)
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                gestureHelper.activePointerId = ev.getPointerId(ev.actionIndex)
                gestureHelper.startX = ev.getX(ev.actionIndex)
                gestureHelper.startY = ev.getY(ev.actionIndex)
            }
        }
        // Only the copy made by obtain is recycled; the caller's event is left as it was.
        event.recycle()

        // The event counts as handled if either the list itself or the gesture detector consumed
        // it.
        return super.onTouchEvent(ev) || gestureResult
    }
}
