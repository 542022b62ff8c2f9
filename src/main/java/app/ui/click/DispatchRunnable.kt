/*
 * Runs one of several deferred actions chosen by the integer type, casting target and payload to
 * the classes that action expects, so a mismatched pair throws ClassCastException. Types other
 * than 1, 9 and 23 do nothing.
 */
package app.ui.click

import android.view.MotionEvent
import app.ui.binding.DrawerHomeBinding
import app.reader.LongPressGestureDetector
import app.ui.media.GestureListener
import app.ui.media.ZoomGestureController
import app.ui.snackbar.SnackbarHelper
import app.ui.toast.buildDefaultToast
import util.thread.dpToPx
import ru.zenvavo.R
import ru.zenvavo.ui.main.MainActivity

/**
 * Shared runnable: [type] selects which action runs, [target] and [payload]
 * are the objects that action works on.
 */
class DispatchRunnable(
    val target: Any,
    val type: Int,
    val payload: Any,
) : Runnable {



    override fun run() {
        when (type) {
            1 -> {
                val controller = target as ZoomGestureController
                val e = payload as MotionEvent

                // A tap the controller has already consumed is not forwarded. Any other tap
                // reaches the reader listener only while zoomState is 0, so taps made while zoomed
                // are dropped.
                if (!controller.tapConsumed) {
                    if (controller.recyclerView.zoomState != 0) return
                    controller.recyclerView.readerGestureListener?.onReaderTouch(e)
                } else {
                    // Clearing the flag means only one tap is swallowed per consumed tap, and the
                    // taps after it go through again.
                    controller.tapConsumed = false
                }
            }
            9 -> {
                val activity = target as MainActivity
                val binding = payload as DrawerHomeBinding
                val message = activity.getString(R.string.updates_snackbar)
                // The toast-style view is shown through the helper against the bottom navigation
                // bar, with a negative 5 dp offset converted to pixels.
                SnackbarHelper.show(
                    buildDefaultToast(
                        activity,
                        message,
                        activity,
                        10
                    ),
                    binding.bottomNav,
                    0,
                    -dpToPx(5),
                    2
                )
            }
            23 -> {
                target as GestureListener
                val sensor = payload as LongPressGestureDetector
                // checkNotNull throws IllegalStateException when the detector has no anchor. The
                // bare cast of target only checks its class.
                checkNotNull(sensor.anchor)
            }
        }
    }
}
