/*
 * A NestedScrollView whose touch events go first to a GestureDetector driven by a
 * PagerGestureListener that is given this view. Events the detector consumes skip the normal
 * nested scrolling.
 */
package ru.zenvavo.ui.reader.manga.viewer.pager

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import app.gestures.PagerGestureListener
import app.reader.ReaderComponent

class PagerScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs, 0){

    var readerGestureListener: ReaderComponent? = null
    private val gestureDetector = GestureDetector(context, PagerGestureListener(3,this))

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // If the detector reports the event as handled, super.onTouchEvent is not called, so
        // NestedScrollView does not scroll for that event.
        return gestureDetector?.onTouchEvent(motionEvent) == true || super.onTouchEvent(motionEvent)
    }


}
