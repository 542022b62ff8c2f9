package app.dispatch

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

/**
 * Removes the reader's guide overlay from [frame] once its fade-out has ended.
 */
class GuideFadeOutListener(private val guide: View, private val frame: ViewGroup) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        frame.removeView(guide)
        (guide as? GuideOverlayView)?.onDismiss?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
