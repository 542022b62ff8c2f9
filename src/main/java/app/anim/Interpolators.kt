package app.anim

import android.animation.TimeInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Interpolators shared by the list animations.
 */
object Interpolators {
    /** Fades of the chapter list's buttons. */
    @JvmField
    val alpha: TimeInterpolator = FastOutSlowInInterpolator()
}
