package app.editor

import android.content.Context
import app.work.data.resolveColor

/** The colour of theme attribute [attr] (= resolveColor). */
internal fun Context.resolveAttr(attr: Int): Int = resolveColor(attr)
