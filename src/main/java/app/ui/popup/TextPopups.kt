package app.ui.popup

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.util7.AppUtils
import com.skydoves.balloon.Balloon

/** Text tooltips. */
object TextPopups {
    /** A tooltip showing [text], dismissed with [stateHolder]. */
    fun create(context: Context, text: CharSequence, stateHolder: LifecycleOwner? = null): Balloon =
        AppUtils.buildAnimatedToast(context, text, 0, 0, stateHolder, null, 0)
}
