package app.animation

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** The interpolators the app's own view animations share. */
object Interpolators {
    /** Fast out, slow in: the default easing of the app's show/hide animations. */
    @JvmField
    val DEFAULT: Interpolator = FastOutSlowInInterpolator()
}
