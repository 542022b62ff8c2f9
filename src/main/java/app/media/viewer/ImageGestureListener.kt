/*
 * Turns gestures on an ImageViewerLayout into image actions and also steps the fling. Taps and
 * double taps are ignored while scrolling; a single tap is split by whether it lands in imageRect,
 * and a double tap toggles zoom. Scroll and fling pan the image when zoomed past fit scale; at fit
 * scale they drag or dismiss it. run() advances layout.scroller, moves imageRect and reposts
 * itself each frame.
 */
package app.media.viewer

import android.view.GestureDetector
import android.view.MotionEvent
import ru.zenvavo.ui.preview.image.ImageViewerLayout

class ImageGestureListener(
	private val layout: ImageViewerLayout,
) : GestureDetector.SimpleOnGestureListener(), Runnable {

	override fun onDown(e: MotionEvent): Boolean = true

	override fun onSingleTapUp(e: MotionEvent): Boolean {
		if (layout.isScrolling) return true
		val rect = layout.imageRect
		// A tap exactly on an edge counts as inside.
		if (e.x < rect.left || e.x > rect.right || e.y < rect.top || e.y > rect.bottom) {
			layout.onOutsideTap?.invoke()
		} else {
			layout.onImageTap?.invoke()
		}
		return true
	}

	override fun onDoubleTap(e: MotionEvent): Boolean {
		if (layout.isScrolling) return true
		// Above fit it returns to fitScale; otherwise it zooms to maxZoom × fitScale ×
		// doubleTapZoomScale, e.g. 2 × 1.5 × 1 = 3.
		val targetScale = when {
			layout.zoomScale > layout.fitScale -> layout.fitScale
			else -> layout.maxZoom * layout.fitScale * layout.doubleTapZoomScale
		}
		layout.zoomTo(targetScale, e.x, e.y)
		return true
	}

	override fun onFling(
		event: MotionEvent?,
		e2: MotionEvent,
		velocityX: Float,
		velocityY: Float,
	): Boolean {
		event ?: return true
		if (layout.zoomScale > layout.fitScale) {
			layout.flingImage(velocityX, velocityY)
		} else {
			// Lets the parent intercept touches again before the dismiss animation starts.
			layout.parent?.requestDisallowInterceptTouchEvent(false)
			layout.animateDismiss(velocityY)
		}
		return true
	}

	override fun onScroll(
		event: MotionEvent?,
		e2: MotionEvent,
		distanceX: Float,
		distanceY: Float,
	): Boolean {
		// Multi-finger scrolls are consumed without moving anything.
		if (e2.pointerCount != 1) return true
		if (layout.zoomScale > layout.fitScale) {
			// Each axis moves only when the layout allows dragging on it; restoreBounds runs
			// before the matrix is applied.
			val dx = if (layout.canDragHorizontally) -distanceX else 0f
			val dy = if (layout.canDragVertically) -distanceY else 0f
			layout.imageRect.offset(dx, dy)
			layout.restoreBounds()
			layout.applyImageMatrix()
		} else if (layout.zoomScale == layout.fitScale) {
			layout.dragImage(distanceY)
		}
		return true
	}

	override fun run() {
		// Once computeScrollOffset returns false, isFlinging is cleared and no new frame is
		// posted.
		if (layout.scroller.computeScrollOffset()) {
			layout.isFlinging = true
			val x = layout.scroller.currX
			val y = layout.scroller.currY
			layout.imageRect.offsetTo(x.toFloat(), y.toFloat())
			layout.applyImageMatrix()
			layout.imageViewOf()?.postOnAnimation(this)
		} else {
			layout.isFlinging = false
		}
	}
}
