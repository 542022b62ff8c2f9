package app.ui.view

import android.view.View
import kotlin.jvm.internal.Lambda

/** Mode 0 invalidates [view]; any other mode returns the view itself. */
class InvalidateViewAction(val view: View, val mode: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Mode 0 returns Unit rather than the view, so invoke still yields a value in both branches.
     */
    override fun invoke(): Any? = when (mode) {
        0 -> {
            view.invalidate()
            Unit
        }
        else -> view
    }
}
