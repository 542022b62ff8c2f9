package toast

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.util7.AppUtils
import com.skydoves.balloon.Balloon

/**
 * The app's text tooltip ([AppUtils.buildAnimatedToast]); [gravity], [anchor] and [mask] are not
 * read.
 */
fun Context.buildAnimatedToast(
    text: CharSequence,
    gravity: Int,
    anchor: Int,
    lifecycleOwner: LifecycleOwner?,
    onClosed: ((Balloon.Builder) -> Any?)?,
    mask: Int
): Balloon = AppUtils.buildAnimatedToast(this, text, gravity, anchor, lifecycleOwner, onClosed, mask)
