/*
 * Gesture callbacks shared by two owners, chosen by mode. Mode 1 drives a ZoomGestureController
 * through down, fling and single tap; mode 0 drives the gestureHelper of a ScalingFrameLayout's
 * recyclerView on double tap. A callback whose mode doesn't match falls through to the
 * SimpleOnGestureListener default. Fling and double tap both load fresh PropertyValuesHolders into
 * an existing animator and start it, with positions passed through clampToBounds first.
 */
package app.ui.media

import android.animation.PropertyValuesHolder
import android.view.GestureDetector
import android.view.MotionEvent
import app.ui.click.DispatchRunnable
import ru.zenvavo.ui.reader.widgets.ScalingFrameLayout
import kotlin.math.abs

class GestureListener(
    private val mode: Int,
    private val owner: Any
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        if (mode == 1) {
            val controller = owner as ZoomGestureController
            // Records the list's scroll state at the start of each gesture. Returning true reports
            // the down event as handled.
            controller.recyclerView.initialScrollState = controller.recyclerView.scrollState
            return true
        }
        return super.onDown(e)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (mode == 1) {
            val controller = owner as ZoomGestureController
            // Panning by fling applies only to a zoomed view with no animation already running.
            if ((controller.scale <= 1.0f) || controller.animating) {
                return false
            }
            // Only horizontal speed is tested, so a slower fling is still consumed but moves
            // nothing. The target lies a quarter of the velocity ahead: velocityX 2000 gives 500
            // px before clamping.
            if (abs(velocityX) > 50.0f) {
                val newPos = controller.clampToBounds(
                    x = controller.viewX + 0.25f * velocityX,
                    y = controller.viewY + 0.25f * velocityY
                )
                val targetX = newPos[0]
                val targetY = newPos[1]
                val vhX = PropertyValuesHolder.ofFloat("translateX", controller.viewX, targetX)
                val vhY = PropertyValuesHolder.ofFloat("translateY", controller.viewY, targetY)
                with(controller.translateAnimator) {
                    // Cancelling first stops a pan still in progress before the new values are
                    // set.
                    value.cancel()
                    value.setValues(vhX, vhY)
                    value.start()
                }
                return true
            }
            return true
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (mode == 0) {
            val recyclerView = (owner as ScalingFrameLayout).recyclerView
            if (recyclerView != null) {
                val canZoom = recyclerView.canZoom
                // A null canZoom means zooming is always allowed.
                if (canZoom == null || canZoom()) {
                    with(recyclerView.gestureHelper) {
                        startedDoubleTap = true
                        if (shouldHandleTap(e)) {
                            val oldScale = scale
                            val newScale: Float
                            // Double tap toggles the zoom. From 1x it zooms to 2x around the tap
                            // point; any other scale goes back to 1.
                            if (oldScale == 1.0f) {
                                newScale = 2.0f
                                translateX = e.x
                                translateY = e.y
                            } else {
                                newScale = 1.0f
                                // Here scale is still the old value, so the focus is recovered
                                // from the current offset: viewX −300 at scale 2 gives 300.
                                translateX = if (oldScale == 1.0f) e.x else -viewX / (scale - 1)
                                translateY = if (scale == 1.0f) e.y else -viewY / (scale - 1)
                            }
                            // While the helper is disabled or the scale animation is running, a
                            // tap changes only translateX and translateY.
                            if (enabled && !scaleAnimator.value.isRunning) {
                                setScale(newScale)
                                val startScrollX = viewX
                                val startScrollY = viewY
                                // The offset moves the focus to the view centre. On a 1080 px wide
                                // view, a tap at x 200 shifts by 340 px before clamping. Returning
                                // to 1x always targets 0, 0.
                                val deltaX = viewSize.x / 2.0f - translateX
                                val deltaY = viewSize.y / 2.0f - translateY
                                val targetCoords = clampToBounds(
                                    if (newScale == 1.0f) 0.0f else viewX + deltaX,
                                    if (newScale != 1.0f) viewY + deltaY else 0.0f
                                )
                                val newScrollX = targetCoords[0]
                                val newScrollY = targetCoords[1]
                                val vhScale = PropertyValuesHolder.ofFloat("scale", oldScale, newScale)
                                val vhX = PropertyValuesHolder.ofFloat("translateX", startScrollX, newScrollX)
                                val vhY = PropertyValuesHolder.ofFloat("translateY", startScrollY, newScrollY)
                                val currentCoords = clampToBounds(viewX, viewY)
                                val currentX = currentCoords[0]
                                val currentY = currentCoords[1]
                                // The view is snapped to the clamped current position before the
                                // animation starts from viewX and viewY.
                                view?.x = currentX
                                view?.y = currentY
                                targetScale = newScale
                                // Listeners see the target scale before the 300 ms animation
                                // begins.
                                scaleListener?.invoke(newScale)

                                scaleAnimator.value.setValues(vhScale, vhX, vhY)
                                scaleAnimator.value.duration = 300L
                                scaleAnimator.value.start()
                            }
                        }
                    }
                }
            }
            // Mode 0 reports every double tap as unhandled.
            return false
        }
        return super.onDoubleTap(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (mode == 1) {
            val controller = owner as ZoomGestureController
            return if (!controller.shouldHandleTap(e)) {
                super.onSingleTapUp(e)
            } else {
                // The tap is dispatched 200 ms later through DispatchRunnable. Without a view or
                // handler nothing is posted, and the default result is returned either way.
                controller.view?.handler?.postDelayed(DispatchRunnable(controller, 1, e), 200L)
                super.onSingleTapUp(e)
            }
        }
        return super.onSingleTapUp(e)
    }
}
