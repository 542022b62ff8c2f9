package app.reader

import android.view.MotionEvent

/**
 * A reader fragment that wants the touches its scrolling view sees.
 */
interface ReaderComponent {
    fun onReaderTouch(event: MotionEvent)
}
