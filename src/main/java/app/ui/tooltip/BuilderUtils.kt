package app.ui.tooltip

import android.content.res.Resources
import android.util.TypedValue

object BuilderUtils {
    /** [value] in the [unit] of TypedValue (1 = dip) as whole pixels. */
    @JvmStatic
    fun toPx(value: Int, unit: Int): Int =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics).toInt()
}
