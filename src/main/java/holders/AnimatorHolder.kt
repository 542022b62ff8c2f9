package holders

import android.animation.Animator

/**
 * Keeps the animator currently running for an owner, so a new one can cancel it.
 */
class AnimatorHolder {
    var animator: Animator? = null
}
