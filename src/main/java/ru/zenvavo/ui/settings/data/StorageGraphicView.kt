/*
 * Draws a horizontal bar split into colored storage segments. setData turns each segment's bytes
 * into a fraction of the total and triggers a redraw. onSizeChanged builds a rounded outline that
 * onDraw clips to, and onDraw lays the segments left to right, leaving a half gap on each side of
 * edge segments. Whatever width is left is filled with the free space color.
 */
package ru.zenvavo.ui.settings.data

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import util.thread.dpToPx
import util.thread.dpToPxFloat
import app.stats2.SegmentData
import app.work.data.themeColor

class StorageGraphicView
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs, 0) {
        // A quarter of the current height, so a 40 px tall bar gets corners of radius 10; read
        // when onSizeChanged builds the outline.
        private val radius get() = height / 4f
        private val thumbRadius get() = height / 5f
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        private val outlinePath = Path()
        private val segmentPath = Path()
        private var segments: List<SegmentData>? = null

        // Theme attribute resolved to the color of the free space
        private val emptyColor = context.themeColor(2130968863)
        // Enforced through getSuggestedMinimumHeight, so the bar stays at least 20 dp tall.
        private val minHeight = context.dpToPx(20)
        private val segmentGap = context.dpToPxFloat(1f)
        init {
            // FrameLayout, as a ViewGroup, skips onDraw by default; this call makes onDraw run.
            setWillNotDraw(false)
        }
        override fun getSuggestedMinimumHeight(): Int =
            super.getSuggestedMinimumHeight()
                .coerceAtLeast(minHeight)
        // The setter calls invalidate, which is how setData causes a redraw.
        private var totalBytes: Long = 0L
                    set(value) {
                        invalidate()
                    }
        fun setData(
            totalBytes: Long,
            data: List<SegmentData>,
        ) {
            // Each fraction is bytes / totalBytes, so 250 of 1000 gives 0.25. With totalBytes of
            // 0, every fraction is 0.
            data.forEach { segmentData ->
                segmentData.fraction = if (totalBytes == 0L) 0f else (segmentData.bytes / totalBytes.toFloat())
            }
            segments = data
            this.totalBytes = totalBytes
        }
        override fun onDraw(canvas: Canvas) = with(canvas) {
            super.onDraw(this)
            // Saving before the clip lets restoreToCount drop it, so later drawing by the parent
            // is not clipped.
            val clipCount = save()
            canvas.clipPath(outlinePath)
            fillPaint.style = Paint.Style.FILL
            var lastX = 0f
            segments?.onEachIndexed { index, segment ->
                fillPaint.color = segment.color
                // Looks at the next segment's isEdge, so the segment before an edge also gets
                // trimmed.
                val previousEdge = segments?.getOrNull(index + 1)?.isEdge ?: false
                // A zero fraction draws nothing. Any other fraction gets a floor of 6 × (fraction
                // + 0.4) × segmentGap, so 0.001 of a 300 px bar with a 2 px gap gives 4.812 px
                // instead of 0.3.
                val segmentWidth = when {
                    segment.fraction == 0f -> 0f
                    else -> {
                        val segmentFormula = width * segment.fraction
                        segmentFormula.coerceAtLeast((6 * (segment.fraction + 0.4f)) * segmentGap)
                    }
                }

                val radii = floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                )
                // Edge cases end half a gap early and advance half a gap further: at lastX 0 with
                // width 100 and gap 2, the rectangle ends at 99 and the next starts at 101.
                val currentWidth = lastX + if (previousEdge || segment.isEdge) {
                    (segmentWidth - segmentGap / 2).coerceAtLeast(0f)
                } else {
                    segmentWidth
                }
                // rewind clears the reused path before the next segment is added.
                segmentPath.rewind()
                segmentPath.addRoundRect(
                    lastX,
                    0f,
                    currentWidth,
                    height.toFloat(),
                    radii,
                    Path.Direction.CW,
                )
                drawPath(segmentPath, fillPaint)
                val step = if (previousEdge || segment.isEdge) {
                    segmentWidth + segmentGap / 2
                } else {
                    segmentWidth
                }
                lastX += step
            }

            // The free color fills only what the segments left; if minimum widths push lastX past
            // the width, nothing is filled and the clip cuts the overflow.
            if (lastX < width) {
                fillPaint.color = emptyColor
                drawRect(lastX, 0f, width.toFloat(), height.toFloat(), fillPaint)
            }
            restoreToCount(clipCount)
        }
        override fun onSizeChanged(
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int,
        ) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The outline is rebuilt from scratch at each size change, so its corners follow the
            // new height.
            outlinePath.reset()
            outlinePath.addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                radius,
                radius,
                Path.Direction.CW,
            )
            outlinePath.close()
        }
    }
