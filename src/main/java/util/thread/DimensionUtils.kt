/*
 * Converts dp and sp to pixels by multiplying by a display density. Nearly every method is an
 * alias for one of four dpToPx overloads, chosen by Int or Float and by whether a Context supplies
 * the density. Only toPixels with DisplayMetrics and spToPx use TypedValue.applyDimension.
 */
package util.thread

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * dp/sp to pixel conversions. The forms without a [Context] use the system display metrics.
 */
object DimensionUtils {

	/**
	 * Read anew on each call from the system resources, so it ignores any configuration override
	 * that a Context's resources carry.
	 */
	private val density: Float
		get() = Resources.getSystem().displayMetrics.density

	/**
	 * Truncates toward zero after scaling: 3 dp at density 2.625 gives 7.875, returned as 7.
	 */
	@JvmStatic
	fun dpToPx(dp: Int): Int = (dp * density).toInt()

	@JvmStatic
	fun dpToPx(dp: Float): Float = dp * density

	/**
	 * Uses the density of this context's resources, which can differ from the system value.
	 */
	@JvmStatic
	fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

	@JvmStatic
	fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

	@JvmStatic
	fun dp(dp: Int): Int = dpToPx(dp)

	@JvmStatic
	fun dp(dp: Float): Float = dpToPx(dp)

	@JvmStatic
	fun toPx(dp: Int): Int = dpToPx(dp)

	@JvmStatic
	fun toPx(context: Context, dp: Int): Int = dpToPx(context, dp)

	@JvmStatic
	fun toPxInt(context: Context, dp: Int): Int = dpToPx(context, dp)

	@JvmStatic
	fun toPxF(dp: Float): Float = dpToPx(dp)

	@JvmStatic
	fun toPxFloat(dp: Float): Float = dpToPx(dp)

	@JvmStatic
	fun toPxFloat(context: Context, dp: Float): Float = dpToPx(context, dp)

	@JvmStatic
	fun toPixels(dp: Int): Int = dpToPx(dp)

	@JvmStatic
	fun toPixels(context: Context, dp: Int): Int = dpToPx(context, dp)

	/**
	 * For dips, applyDimension multiplies by the given metrics' density, so this matches dpToPx
	 * for those metrics and truncates the same way.
	 */
	@JvmStatic
	fun toPixels(dp: Int, displayMetrics: DisplayMetrics): Int =
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()

	@JvmStatic
	fun dipToPx(context: Context, dp: Float): Float = dpToPx(context, dp)

	@JvmStatic
	fun dipToPxInt(context: Context, dp: Int): Int = dpToPx(context, dp)

	@JvmStatic
	fun dpToPxInt(dp: Int): Int = dpToPx(dp)

	@JvmStatic
	fun dpToPxInt(context: Context, dp: Int): Int = dpToPx(context, dp)

	@JvmStatic
	fun dpInt(dp: Int): Int = dpToPx(dp)

	@JvmStatic
	fun dpToPxFloat(dp: Float): Float = dpToPx(dp)

	@JvmStatic
	fun dpToPxFloat(context: Context, dp: Float): Float = dpToPx(context, dp)

	@JvmStatic
	fun dpToPxF(dp: Float): Float = dpToPx(dp)

	@JvmStatic
	fun dpToPxF(context: Context, dp: Float): Float = dpToPx(context, dp)

	@JvmStatic
	fun dpFloat(dp: Float): Float = dpToPx(dp)

	@JvmStatic
	fun dpf(dp: Float): Float = dpToPx(dp)

	@JvmStatic
	fun dpAsFloat(context: Context, dp: Float): Float = dpToPx(context, dp)

	@JvmStatic
	fun systemDpToPx(dp: Int): Int = dpToPx(dp)

	@JvmStatic
	fun systemDpToPxFloat(dp: Float): Float = dpToPx(dp)

	/**
	 * Sp scaling also applies the user's font-size setting, so the result can exceed the dp value.
	 */
	@JvmStatic
	fun spToPx(sp: Float): Float =
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}
