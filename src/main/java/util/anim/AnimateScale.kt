package util.anim

import android.view.View
import app.ui.animation.ViewAnimations

/**
 * Press feedback: while pressed the view shrinks to [scale] and fades to [alpha].
 */
fun View.animateScale(scale: Float, alpha: Float) = ViewAnimations.press(this, scale, alpha)
