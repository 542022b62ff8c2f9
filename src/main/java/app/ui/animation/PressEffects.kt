/*
 * Gives views the ViewAnimations press effect as extension calls; every function here except
 * setTextColors goes through ViewAnimations.press, so the view keeps the default 150 ms duration
 * and only the name, defaults and argument names differ. Each call sets the view's single touch
 * listener, so the last press or colour call on a view replaces any earlier one.
 */
package app.ui.animation

import android.view.View
import android.widget.TextView

/** Extension forms of the [ViewAnimations] press effect. */
fun View.addPressEffect(scale: Float = ViewAnimations.DEFAULT_SCALE, alpha: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, alpha)

/**
 * Mask form: bit 1 swaps scale for DEFAULT_SCALE and bit 2 swaps alpha for DEFAULT_ALPHA, so mask
 * 3 ignores both arguments.
 */
fun View.addPressEffect(scale: Float, alpha: Float, mask: Int) = ViewAnimations.press(this, scale, alpha, mask)

fun View.animatePress(scale: Float = ViewAnimations.DEFAULT_SCALE, alpha: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, alpha)

fun View.applyPressScale(scale: Float = ViewAnimations.DEFAULT_SCALE, alpha: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, alpha)

/**
 * The unfocused value is passed on as the press alpha.
 */
fun View.applyPressEffect(scale: Float = ViewAnimations.DEFAULT_SCALE, unfocused: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, unfocused)

fun View.scaleOnPress(scale: Float = ViewAnimations.DEFAULT_SCALE, alpha: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, alpha)

fun View.pressScale(scale: Float = ViewAnimations.DEFAULT_SCALE, alpha: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, alpha)

/**
 * Sets the text to color at once and swaps towards textColor on touch down, through its own touch
 * listener.
 */
fun TextView.setTextColors(color: Int, textColor: Int) = ViewAnimations.setTextColors(this, color, textColor)

/**
 * translationValue is used as the press alpha, not as a translation.
 */
fun View.bindAnimScale(scale: Float = ViewAnimations.DEFAULT_SCALE, translationValue: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, translationValue)

/** The press effect with the default scale and alpha (a row's click feedback). */
fun View.setupClickAnimation() = ViewAnimations.press(this, ViewAnimations.DEFAULT_SCALE, ViewAnimations.DEFAULT_ALPHA)

/**
 * With no arguments this matches setupClickAnimation.
 */
fun View.setupPressAnimation(scale: Float = ViewAnimations.DEFAULT_SCALE, alpha: Float = ViewAnimations.DEFAULT_ALPHA) =
    ViewAnimations.press(this, scale, alpha)
