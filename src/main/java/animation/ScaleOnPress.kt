package animation

import android.view.View
import app.ui.animation.ViewAnimations

/**
 * Press feedback: while pressed the view shrinks to [scale], at full opacity.
 */
fun View.scaleOnPress(scale: Float) = ViewAnimations.press(this, scale)
