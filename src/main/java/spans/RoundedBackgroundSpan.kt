/*
 * Paints a rounded-rectangle background behind a span that may wrap over several lines, acting as
 * a height, background, margin and metric span at once. chooseHeight adds verticalPadding above
 * the span's first line and below its last line. drawBackground then fills each line's rectangle,
 * rounding the top corners only on the first line and the bottom corners only on the last line, so
 * the lines join into one shape. The leading margin and the wider measured text scale give
 * horizontal room inside that shape.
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

internal class RoundedBackgroundSpan(
    color: Int,
    private val verticalPadding: Int,
    private val horizontalPadding: Int,
    private val radius: Float
) : MetricAffectingSpan(),
    LineBackgroundSpan,
    LineHeightSpan,
    LeadingMarginSpan {

    /**
     * The paint is built once and reused for every line's background.
     */
    private val backgroundPaint = Paint().apply {
        this@apply.color = color
        isAntiAlias = true
    }
    /**
     * The rectangle is reused across drawBackground calls and reset for each line.
     */
    private val bounds = RectF()

    /**
     * Holds the first ascent seen, which lines after the first are reset to so the top padding is
     * not applied twice; zero means nothing captured yet.
     */
    private var cachedAscent = 0

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (verticalPadding <= 0) return

        if (cachedAscent == 0) {
            cachedAscent = fm.ascent
        }

        // Only the line on which the span starts gets the extra room above it.
        if (lineHeight == spanstartv && start == (text as Spanned).getSpanStart(this)) {
            // On a line whose top is at 0 the padding goes into fm.top instead of fm.ascent.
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

        // Each line that reaches the span's end gets the padding below: with 8 px, both bottom and
        // descent grow by 8.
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
        // For a line starting at offset 0 the test allows one character of slack, so a line ending
        // one short of the span end still counts as last.
        val isLastLine = end >= text.getSpanEnd(this) - (if (start <= 0) 1 else 0)

        // Each side is inset by a third of horizontalPadding: 12 px padding gives a 4 px inset.
        bounds.set(
            aft.toFloat() + horizontalPadding / 3f,
            top.toFloat(),
            rightXOffset.toFloat() - horizontalPadding / 3f,
            bottom.toFloat()
        )

        // This local shadows the field, and it is zero on any line after the first.
        val radius = if (isFirstLine) this.radius else 0f
        val bottomRadius = if (isLastLine) this.radius else 0f
        val radii = floatArrayOf(
            radius, radius, radius, radius,
            bottomRadius, bottomRadius, bottomRadius, bottomRadius
        )

        val path = Path()
        path.addRoundRect(bounds, radii, Path.Direction.CW)
        canvas.drawPath(path, backgroundPaint)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // 1.4 times the padding, truncated and floored at zero: 12 gives 16, and -5 gives 0.
        return (horizontalPadding * 1.4f).toInt().takeIf { it >= 0 } ?: 0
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
    }

    /**
     * Text is measured 10% wider but, with updateDrawState doing nothing, drawn at normal width,
     * which leaves spare room beside the glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        if (horizontalPadding > 0) {
            textPaint.textScaleX = 1.1f
        }
    }

    override fun updateDrawState(tp: TextPaint?) {
        // Do nothing
    }
}
