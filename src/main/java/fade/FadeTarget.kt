package fade

import android.graphics.drawable.Drawable

/**
 * A drawable being faded, with the fraction it has reached (0 hidden, 1 shown).
 */
class FadeTarget(val drawable: Drawable) {
    var fraction: Float = 0f
}
