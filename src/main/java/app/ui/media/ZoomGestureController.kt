/*
 * Holds the zoom and pan state for a scaling recycler view and applies it to that view through a
 * weak reference. updateBounds derives pan limits from viewSize and a scale, so viewSize must be
 * filled first. clampToBounds keeps a point inside those limits, and setScale writes the scale to
 * the view and notifies scaleListener. Two lazily built animators move the view. The translate
 * animator's listener sets the animating flag, and the scale animator cancels itself while that
 * flag is true.
 */
package app.ui.media

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import app.reader.LongPressGestureDetector
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView
import java.lang.ref.WeakReference

class ZoomGestureController(
    val recyclerView: ScalingRecyclerView,
) {
    var scaleListener: ((Float) -> Unit)? = null
    var onScaleTarget: ((ValueAnimator) -> Unit)? = null
    var startedDoubleTap = false

    val gestureDetector = LongPressGestureDetector(recyclerView.context, GestureListener(1, this))

    val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
    val interpolator = DecelerateInterpolator()
    val enabled = true

    var animating = false
    @JvmField
    var scale = 1f
    var translateX = 0f
    var translateY = 0f
    var startX = 0f
    var startY = 0f
    var scaled = false
    var targetScale = 1f

    var activePointerId = MotionEvent.INVALID_POINTER_ID
    val viewSize = PointF()
    val bounds = RectF()

    val viewRef by lazy { WeakReference<View>(recyclerView) }

    val translateAnimator = lazy {
        ValueAnimator().apply {
            interpolator = this@ZoomGestureController.interpolator
            addUpdateListener(ReaderAnimationUpdateListener(0, this@ZoomGestureController))
            addListener(TaggedAnimatorListener(0, this@ZoomGestureController))
        }
    }

    val scaleAnimator = lazy {
        ValueAnimator().apply {
            interpolator = this@ZoomGestureController.interpolator
            duration = 300
            addUpdateListener(AnimationUpdateListener2(this@ZoomGestureController, 0, this))
        }
    }

    /**
     * Example: with bounds (-500, -1000, 500, 1000), the point (700, -20) becomes (500, -20).
     */
    fun clampToBounds(x: Float, y: Float): FloatArray = floatArrayOf(
        x.coerceIn(bounds.left, bounds.right),
        y.coerceIn(bounds.top, bounds.bottom)
    )

    val viewX: Float
        get() = view?.x ?: 0f

    val viewY: Float
        get() = view?.y ?: 0f

    fun setScale(value: Float) {
        scale = value
        view?.scaleX = value
        view?.scaleY = value
        scaleListener?.invoke(value)
    }

    fun updateBounds(scale: Float) {
        if (scale > 1) {
            val width = viewSize.x
            val height = viewSize.y

            // When zoomed in, the view may pan by half its extra size in each direction. Scale 2
            // on a 1000 by 2000 view gives left -500, top -1000, right 500 and bottom 1000.
            bounds.set(
                (1 - scale) * (width / 2),
                (1 - scale) * (height / 2),
                (scale - 1) * (width / 2),
                (scale - 1) * (height / 2)
            )
        } else {
            bounds.set(0f, 0f, viewSize.x, viewSize.y)
        }
    }

    val view: View?
        get() = (viewRef as WeakReference<*>).get() as View?

    fun shouldHandleTap(ev: MotionEvent): Boolean {
        // A tap is refused only when a prediction is set and either no child lies under the touch
        // or the prediction rejects that child.
        val prediction = recyclerView.onSingleTapPrediction
        if (prediction != null) {
            val view = recyclerView.findChildViewUnder(ev.x, ev.y) ?: return false
            if (!prediction(view)) {
                return false
            }
        }
        return true
    }

}
