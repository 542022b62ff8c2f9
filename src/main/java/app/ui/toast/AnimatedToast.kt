package app.ui.toast

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.util7.AppUtils
import com.skydoves.balloon.Balloon

/**
 * The fading tooltip of AppUtils.buildAnimatedToast with [text] in [textColor] on
 * [backgroundColor]; [onBuild] styles the builder further; [mask] is the default-arguments mask.
 */
fun buildAnimatedToast(
    context: Context,
    text: CharSequence,
    textColor: Int,
    backgroundColor: Int,
    owner: LifecycleOwner?,
    onBuild: ((Balloon.Builder) -> Any?)?,
    mask: Int,
): Balloon = AppUtils.buildAnimatedToast(context, text, 0, 0, owner, { builder ->
    builder.setTextColor(textColor).setBackgroundColor(backgroundColor)
    onBuild?.invoke(builder)
}, mask)
