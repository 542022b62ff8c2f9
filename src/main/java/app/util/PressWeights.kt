package app.util

import android.view.View
import app.ui.animation.ViewAnimations

/** The press effect of a button: shrinks to [scale] and fades to [alpha] while held. */
fun View.applyLayoutWeights(scale: Float, alpha: Float = ViewAnimations.DEFAULT_ALPHA) {
    ViewAnimations.addPressEffect(this, scale, alpha)
}
