package app.reader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.ui.click.DispatchRunnable
import app.ui.media.GestureListener
import kotlin.math.abs

/**
 * A [GestureDetector] with its own long-press scheduling.
 *
 * All touch events are still passed to the base class. In addition:
 * -   `ACTION_DOWN`: the [longPressRunnable] is posted with the long-press timeout, unless the
 *     press starts within the double-tap timeout after the previous `ACTION_UP`.
 * -   `ACTION_MOVE`: the runnable is cancelled once the finger moves beyond the `touchSlop`.
 * -   `ACTION_UP`, `ACTION_CANCEL`, `ACTION_POINTER_UP`: the runnable is cancelled.
 *
 * @param context The context to use.
 * @param listener The [GestureListener] that will receive gesture callbacks.
 */
class LongPressGestureDetector(context: Context, listener: GestureListener)
    : GestureDetector(
    /* context = */ context,
    /* listener = */ listener
) {

    /**
     * Bound to the main looper, so the long-press runnable always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var lastDownEvent: MotionEvent? = null

    /** The press a pending long press belongs to (the last ACTION_DOWN). */
    val anchor: MotionEvent? get() = lastDownEvent
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    private var lastUpTime = 0L
    private val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout().toLong()
    private val longPressRunnable = DispatchRunnable(
        listener,
        23,
        this
    )

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val actionMasked = ev.actionMasked
        val handler = handler
        val longPressRunnable = longPressRunnable
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Сохраняем событие нажатия
                lastDownEvent?.recycle()
                // The system reuses MotionEvent objects after dispatch, so a copy is kept. The
                // previous copy is recycled first so it is not leaked.
                lastDownEvent = MotionEvent.obtain(ev)

                // Не запускаем таймер, если это потенциальный двойной тап.
                if (ev.downTime - lastUpTime > doubleTapTimeout) {
                    // Raw screen coordinates keep the slop check independent of any movement of
                    // the view itself.
                    downX = ev.rawX
                    downY = ev.rawY
                    handler.postDelayed(longPressRunnable, longPressTimeout)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Если нажатие сдвинулось, отменяем лонг-тап
                if (abs(x = ev.rawX - downX) > touchSlop || abs(x = ev.rawY - downY) > touchSlop) {
                    handler.removeCallbacks(longPressRunnable)
                }
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                // Отменяем лонг-тап при отпускании второго пальца или отмене жеста
                handler.removeCallbacks(longPressRunnable)
            }
            MotionEvent.ACTION_UP -> {
                // The up time feeds the double-tap check on the next ACTION_DOWN.
                lastUpTime = ev.eventTime
                handler.removeCallbacks(longPressRunnable)
            }
        }
        // The base detector still receives every event, including those that scheduled or
        // cancelled the long press.
        return super.onTouchEvent(ev)
    }
}
