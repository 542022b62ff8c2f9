package progress

import android.view.View
import animation.ProgressAnimator

/**
 * A loading indicator view and the animation running on it.
 */
class ProgressAnimation(
    var view: View? = null,
    var animation: ProgressAnimator? = null
)
