/*
 * Draws a rounded highlight behind text that may wrap, using fixed dp-based padding and corner
 * radius. chooseHeight adds vertical padding above the span's first line and below its last line.
 * drawBackground fills the full width of each line from aft to rightXOffset, rounding only the
 * outer top and bottom corners, and the leading margin and wider measured scale add room at the
 * sides.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.LineBackgroundSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan
import util.thread.DimensionUtils.dpToPx
import util.thread.DimensionUtils.dpToPxInt

class RoundedHighlightSpan(
    backgroundColor: Int,
) : MetricAffectingSpan(),
    LineBackgroundSpan,
    LineHeightSpan,
    LeadingMarginSpan {

    /**
     * One anti-aliased paint in the caller's color fills every line.
     */
    private val backgroundPaint = Paint().apply {
        color = backgroundColor
        isAntiAlias = true
    }

    private val bounds = RectF()
    /**
     * This is the ascent from the first call, used to undo the top padding on later lines; zero
     * means nothing stored yet.
     */
    private var cachedAscent = 0

    /**
     * The sizes come from dpToPx and dpToPxInt and are fixed when the span is constructed.
     */
    private val cornerRadius = dpToPx(6f)
    private val verticalPadding = dpToPxInt(8)
    private val horizontalPadding = dpToPxInt(16)

    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt
    ) {
        // A padding of zero or less leaves the line metrics untouched.
        if (verticalPadding <= 0) return

        if (cachedAscent == 0) {
            cachedAscent = fm.ascent
        }

        // The current line's top matches the span's starting top and its start offset matches the
        // span's start, so only the first line is raised.
        if (lineHeight == spanstartv && start == (text as Spanned).getSpanStart(this)) {
            // A first line at the very top of the layout (top 0) is padded through fm.top rather
            // than fm.ascent.
            if (lineHeight > 0) {
                fm.ascent -= verticalPadding
            } else {
                fm.top -= verticalPadding
            }
        } else {
            if (cachedAscent != 0) {
                fm.ascent = cachedAscent
            }
        }

        // Any line ending at or past the span end is treated as last and gets the padding added
        // below it.
        if (end >= (text as Spanned).getSpanEnd(this)) {
            fm.bottom += verticalPadding
            fm.descent += verticalPadding
        }
    }

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        aft: Int,
        rightXOffset: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        val text = text as Spanned
        val isFirstLine = start <= text.getSpanStart(this)
        // The end check is one character looser when the line starts at offset 0.
        val isLastLine = end >= (text.getSpanEnd(this) - if (start <= 0) 1 else 0)

        // There is no inset here, unlike the side insets in RoundedBackgroundSpan, so the
        // highlight spans the whole line width between the margins.
        bounds.set(
            aft.toFloat(), top.toFloat(), rightXOffset.toFloat(), bottom.toFloat()
        )

        // A line that is both first and last is rounded at all four corners.
        val topRadius = if (isFirstLine) cornerRadius else 0f
        val bottomRadius = if (isLastLine) cornerRadius else 0f

        val radii = floatArrayOf(
            topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius
        )

        val path = Path()
        path.addRoundRect(bounds, radii, Path.Direction.CW)
        canvas.drawPath(path, backgroundPaint)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // This reserves exactly horizontalPadding, floored at zero.
        return horizontalPadding.takeIf { it >= 0 } ?: 0
    }

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        return
    }

    /**
     * Measuring at 1.1x while drawing unchanged lets each run take more space than its glyphs
     * fill.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        if (horizontalPadding > 0) {
            textPaint.textScaleX = 1.1f
        }
    }

    override fun updateDrawState(tp: TextPaint?) {
        return
    }
}
