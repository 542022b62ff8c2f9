package app.ui.util

import android.view.View
import app.ui.animation.ViewAnimations

/** The press effect (scale and alpha while pressed), by the name the title page's buttons use. */
fun View.animatePush(scale: Float = ViewAnimations.DEFAULT_SCALE, alpha: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, alpha)
