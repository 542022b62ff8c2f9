/*
 * Pinch-zoom handling for two layouts, chosen by mode. Mode 0 scales a ScalingFrameLayout's
 * recyclerView through its gestureHelper, clamping scale to 1..2 and keeping the view within
 * clampToBounds. Any other mode multiplies an ImageViewerLayout's zoomScale and calls zoomTo. In
 * mode 0, onScale sets the helper's animating flag and onScaleEnd clears it.
 */
package app.ui.media

import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import ru.zenvavo.ui.preview.image.ImageViewerLayout
import ru.zenvavo.ui.reader.widgets.ScalingFrameLayout
import kotlin.math.min

class ScaleListener(
    private val layout: FrameLayout,
    private val mode: Int
) : ScaleGestureDetector.OnScaleGestureListener {
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (mode == 0) {
            val recyclerView = (layout as ScalingFrameLayout).recyclerView
            // A missing recyclerView or a disabled helper refuses the gesture, so no onScale calls
            // follow.
            if (recyclerView != null && recyclerView.gestureHelper.enabled) {
                return true
            }
            return false
        }
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (mode == 0) {
            // Every path in this block returns, so the ImageViewerLayout code below runs only in
            // other modes.
            with(layout as ScalingFrameLayout) {
                // Stops ancestors from taking the touch stream while the user pinches.
                parent?.requestDisallowInterceptTouchEvent(true)
                val recyclerView = recyclerView ?: return true
                with(recyclerView.gestureHelper) {
                    if (!enabled) {
                        return true
                    }
                    animating = true
                    val oldScale = scale
                    // Scale 1.5 with factor 1.5 gives 2.25, which is capped to 2.
                    val newScale = (detector.scaleFactor * oldScale).coerceIn(1.0f, 2.0f)
                    // coerceIn passes NaN through unchanged, hence this separate check.
                    if (newScale.isNaN()) {
                        return true
                    }
                    setScale(newScale)
                    updateBounds(newScale)
                    translateX = detector.focusX
                    translateY = detector.focusY
                    val viewSize = viewSize
                    // The view moves by the focus's distance from the centre times the scale
                    // change. On a 1080 px wide view, focus x 300 and scale 1.0→1.2 give 240 × 0.2
                    // = 48 px before clamping.
                    val deltaX = viewSize.x / 2.0f - translateX
                    val deltaY = viewSize.y / 2.0f - translateY
                    val scaleDiff = scale - oldScale
                    val scrollX = deltaX * scaleDiff
                    val scrollY = deltaY * scaleDiff
                    if (newScale > 1.0f) {
                        val targetPos = clampToBounds(viewX + scrollX, viewY + scrollY)
                        view?.x = targetPos[0]
                        view?.y = targetPos[1]
                    } else {
                        // Back at 1x, the view is reset to the origin.
                        view?.x = 0.0f
                        view?.y = 0.0f
                    }
                    // Returning true, even when nothing changed, makes the detector measure the
                    // next factor from this event.
                    return true
                }
            }
        }
        with(layout as ImageViewerLayout) {
            // Zooming is refused while halfImageHeight() is positive or a fling or scroll is
            // running. Returning false then lets the detector keep accumulating the factor.
            if (!(halfImageHeight() > 0.0f) && (!isFlinging) && (!isScrolling)) {
                val scale = detector.scaleFactor
                if (detector.scaleFactor != 1.0f) {
                    // Only the upper bound, absoluteMaxZoom, is applied here.
                    zoomScale = min(absoluteMaxZoom, scale * zoomScale)
                    zoomTo(detector.focusX, detector.focusY)
                }
                return true
            }
            return false
        }
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (mode == 0) {
            val recyclerView = (layout as ScalingFrameLayout).recyclerView
            if (recyclerView != null) {
                // Clears the flag set in onScale. Other modes need nothing at the end of a pinch.
                recyclerView.gestureHelper.animating = false
            }
        }
    }
}
