package animation

import android.view.View
import app.ui.animation.ViewAnimations

/**
 * Press feedback: while pressed the view shrinks to [halfOffsetScale] and fades to [halfAlpha].
 */
fun View.addSquishable(
    halfOffsetScale: Float = ViewAnimations.DEFAULT_SCALE,
    halfAlpha: Float = ViewAnimations.DEFAULT_ALPHA,
) = ViewAnimations.press(this, halfOffsetScale, halfAlpha)
