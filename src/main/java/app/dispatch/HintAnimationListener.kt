package app.dispatch

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

/**
 * Removes the navigation hint from [root] once its fade-out has ended, then runs [hideAction].
 */
class HintAnimationListener(
    private val overlay: View,
    private val root: ViewGroup,
    private val hideAction: () -> Unit
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        root.removeView(overlay)
        hideAction()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
