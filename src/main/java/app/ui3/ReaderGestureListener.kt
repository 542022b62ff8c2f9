package app.ui3

import android.view.MotionEvent

/**
 * Gesture callbacks of a reader view: a single tap, the reader being started, a raw touch.
 */
interface ReaderGestureListener {
    fun onSingleTap()

    fun onReaderStarted()

    fun onReaderTouch(event: MotionEvent)
}
