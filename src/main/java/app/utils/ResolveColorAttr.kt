package app.utils

import android.content.Context
import androidx.annotation.AttrRes
import app.work.data.ThemeAttrs

/** The colour the context's theme gives [attr]. */
fun resolveColorAttr(context: Context, @AttrRes attr: Int): Int = ThemeAttrs.resolveColor(context, attr)
