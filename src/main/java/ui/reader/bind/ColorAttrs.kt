package ui.reader.bind

import android.content.Context
import androidx.annotation.AttrRes
import app.work.data.ThemeAttrs

/** The colour a theme attribute resolves to in this context (the same helper as app.work.data.resolveColor). */
fun Context.getColorAttr(@AttrRes attr: Int): Int = ThemeAttrs.resolveColor(this, attr)
