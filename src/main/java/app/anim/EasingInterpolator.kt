package app.anim

import android.animation.TimeInterpolator
import kotlin.math.PI
import kotlin.math.cos

/**
 * Easing curves of the app's animators; [kind] 2 eases in and out (slow start and end).
 */
class EasingInterpolator(private val kind: Int) : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        return when (kind) {
            else -> (cos((input + 1) * PI) / 2.0 + 0.5).toFloat()
        }
    }
}
