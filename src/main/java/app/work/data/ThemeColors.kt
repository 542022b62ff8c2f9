/*
 * Top-level and Context extension wrappers, each delegating to ThemeAttrs.resolveColor with the
 * same attribute.
 */
package app.work.data

import android.content.Context
import androidx.annotation.AttrRes

/** Extension forms of [ThemeAttrs.resolveColor]. */
fun resolveColor(context: Context, @AttrRes attr: Int): Int = ThemeAttrs.resolveColor(context, attr)

/**
 * The JVM name keeps this extension from clashing with the top-level resolveColor, because both
 * would compile to resolveColor(Context, int).
 */
@JvmName("resolveContextColor")
fun Context.resolveColor(@AttrRes attr: Int): Int = ThemeAttrs.resolveColor(this, attr)

fun Context.themeColor(@AttrRes attr: Int): Int = ThemeAttrs.resolveColor(this, attr)

fun Context.getThemeColor(@AttrRes attr: Int): Int = ThemeAttrs.resolveColor(this, attr)

fun Context.getColorFromAttr(@AttrRes attr: Int): Int = ThemeAttrs.resolveColor(this, attr)
