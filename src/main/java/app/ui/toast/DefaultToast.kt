package app.ui.toast

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.util7.AppUtils
import com.skydoves.balloon.Balloon

/**
 * A text tooltip with the app's default look, dismissed with [lifecycleOwner]; [extra] is passed on
 * to the tooltip builder.
 */
fun buildDefaultToast(context: Context, message: CharSequence, lifecycleOwner: LifecycleOwner?, extra: Int): Balloon =
    AppUtils.buildAnimatedToast(context, message, 0, 0, lifecycleOwner, null, extra)
