package ru.zenvavo.ui.reader.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import app.ui.media.GestureListener
import app.ui.media.ScaleListener

/**
 * Container of the webtoon list: pinch and double tap on it zoom the ScalingRecyclerView inside.
 */
class ScalingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The zoomable list, once it is laid out inside this frame. */
    val recyclerView: ScalingRecyclerView?
        get() = getChildAt(0) as? ScalingRecyclerView

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener(this, 0))

    private val gestureDetector = GestureDetector(context, GestureListener(0, this))

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
