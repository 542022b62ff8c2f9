/*
 * Forwards to DimensionUtils as top-level functions and Int, Float and Context extensions. The
 * JvmName annotations are needed because on the JVM an extension takes its receiver as its first
 * parameter.
 */
package util.thread

import android.content.Context

/** Top-level forms of the [DimensionUtils] conversions. */
fun dpToPx(dp: Int): Int = DimensionUtils.dpToPx(dp)

fun dpToPxF(dp: Float): Float = DimensionUtils.dpToPx(dp)

fun dp(dp: Int): Int = DimensionUtils.dpToPx(dp)

val Int.dp: Int
	get() = DimensionUtils.dpToPx(this)

val Float.dp: Float
	get() = DimensionUtils.dpToPx(this)

fun Context.pixels(dp: Int): Int = DimensionUtils.dpToPx(this, dp)

/**
 * Without the rename, this would compile to the same dp(int) signature as the top-level dp above.
 */
@JvmName("intDp")
fun Int.dp(): Int = DimensionUtils.dpToPx(this)

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = DimensionUtils.dpToPx(this)

val Int.dpToPx: Int
	get() = DimensionUtils.dpToPx(this)

val Float.dpToPx: Float
	get() = DimensionUtils.dpToPx(this)

fun Context.dpToPx(dp: Int): Int = DimensionUtils.dpToPx(this, dp)

fun dpToPxFloat(context: Context, dp: Float): Float = DimensionUtils.dpToPx(context, dp)

@JvmName("contextDpToPxFloat")
fun Context.dpToPxFloat(dp: Float): Float = DimensionUtils.dpToPx(this, dp)
