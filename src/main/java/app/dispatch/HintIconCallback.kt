package app.dispatch

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Loops an animated hint icon: when the animation ends it is started again, while [view] (kind 0
 * an ImageView, kind 1 a MaterialButton) is still attached.
 */
class HintIconCallback(
    private val view: View,
    private val drawable: AnimatedVectorDrawableCompat,
    private val kind: Int
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(d: Drawable?) {
        if (view.isAttachedToWindow) {
            view.post { drawable.start() }
        }
    }
}
