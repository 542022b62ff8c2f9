package animation

import android.animation.ValueAnimator
import android.view.animation.Animation

/**
 * The loading animation of a progress view; the work is done by [animator], which the screen
 * pauses, resumes and cancels with its lifecycle.
 */
class ProgressAnimator : Animation() {
    var animator: ValueAnimator? = null
}
