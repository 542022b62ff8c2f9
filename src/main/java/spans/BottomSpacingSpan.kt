/*
 * Adds extra descent below each line whose end offset reaches lineLimit, and puts back the plain
 * descent on lines that end before it.
 */
package spans

import android.graphics.Paint
import android.text.style.LineHeightSpan

internal class BottomSpacingSpan(
    private val extraDescent: Int,
    private val lineLimit: Int
) : LineHeightSpan {

    private var cachedDescent = 0

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (lineLimit <= end) {
            // The first untouched descent is kept so that a later line below the limit can be
            // reset to it.
            if (cachedDescent == 0) {
                cachedDescent = fm.descent
            }
            fm.descent += extraDescent
        } else {
            if (cachedDescent != 0) {
                fm.descent = cachedDescent
            }
        }
    }
}
