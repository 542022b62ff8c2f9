package app.util.theme

import android.content.Context
import app.work.data.ThemeAttrs

/** The colour the theme gives the attribute [attr]. */
fun Context.colorOf(attr: Int): Int = ThemeAttrs.resolveColor(this, attr)
