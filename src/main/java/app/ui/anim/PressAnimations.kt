package app.ui.anim

import android.view.View
import app.ui.animation.ViewAnimations

// The press effect of the reader's end page, in the extension form its binder calls
// (the mask: bit 1 drops the scale, bit 2 the alpha, bit 4 the duration, each then taking
// its default).

/** Press effect with the press alpha [alpha]: shrinks and fades while a finger is down. */
fun View.animateAlpha(alpha: Float, duration: Long?, mask: Int) = ViewAnimations.press(
    this,
    ViewAnimations.DEFAULT_SCALE,
    if (mask and 2 != 0) ViewAnimations.DEFAULT_ALPHA else alpha,
    if (mask and 4 != 0 || duration == null) ViewAnimations.DEFAULT_DURATION else duration,
)

/** Press effect: shrinks to [scale] and fades to [alpha] while a finger is down. */
fun View.animateScale(scale: Float, alpha: Float, mask: Int) = ViewAnimations.press(this, scale, alpha, mask)
