package app.ui.util

import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.ui.animation.ViewAnimations

/**
 * Flashes the view once with [color]: a layer of the colour over the view fades in to 30 % and out again
 * and is then taken off. Returns the running animator.
 */
fun View.animateHighlight(color: Int): ValueAnimator {
    val layer = ColorDrawable(color)
    layer.setBounds(0, 0, width, height)
    layer.alpha = 0
    overlay.add(layer)
    return ValueAnimator.ofInt(0, 77, 0).apply {
        duration = ViewAnimations.DEFAULT_DURATION * 2
        addUpdateListener { layer.alpha = it.animatedValue as Int }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                overlay.remove(layer)
            }
        })
        start()
    }
}
