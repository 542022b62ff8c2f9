package app.ui.theme

import android.content.Context
import androidx.annotation.AttrRes
import app.work.data.ThemeAttrs

/** The colour the theme gives attribute [attr]. */
fun Context.resolveColorAttr(@AttrRes attr: Int): Int = ThemeAttrs.resolveColor(this, attr)
