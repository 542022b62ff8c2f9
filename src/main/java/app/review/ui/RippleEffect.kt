package app.review.ui

import android.content.res.ColorStateList
import app.work.data.ThemeAttrs
import com.google.android.material.button.MaterialButton

/**
 * Gives the button a press ripple of [color]; by default the theme's highlight colour (colorControlHighlight).
 * The review editor's criteria rows use it on their action and delete buttons.
 */
fun MaterialButton.addRippleEffect(
    color: Int = ThemeAttrs.resolveColor(context, android.R.attr.colorControlHighlight),
) {
    rippleColor = ColorStateList.valueOf(color)
}
