/*
 * Draws a horizontal bar of rounded segments, one per stats entry, each as wide as its priority's
 * share of the width left after the gaps between segments. With no stats it draws one full-width
 * rounded bar in the theme's divider color. Setting either property triggers a redraw.
 */
package ru.zenvavo.ui.profile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import util.thread.DimensionUtils
import app.filter3.TitledOption
import ru.zenvavo.R
import app.work.data.ThemeAttrs

class UserStatsPercentView(
	context: Context,
	attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

	init {
		setWillNotDraw(false)
	}

	private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
		it.style = Paint.Style.FILL
	}

	var stats: List<TitledOption>? = null
		set(value) {
			field = value
			invalidate()
		}

	var gap: Int = DimensionUtils.dpToPx(context, 8)
		set(value) {
			field = value
			if (!stats.isNullOrEmpty()) invalidate()
		}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val radius = measuredHeight / 2f
		val stats = stats
		if (stats.isNullOrEmpty()) {
			paint.color = ThemeAttrs.resolveColor(context, R.attr.divider)
			canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
		} else {
			val sum = stats.sumOf { it.priority }
			val realWidth = measuredWidth - (stats.size - 1) * gap
			var left = 0f
			for ((i, stat) in stats.withIndex()) {
				// Example: width 300, gap 8, priorities 1 and 3 give realWidth 292, segments of 73
				// and 219, and the second segment starts at 81.
				val width = stat.priority / sum.toFloat() * realWidth
				paint.color = stat.color
				canvas.drawRoundRect(left, 0f, left + width, height.toFloat(), radius, radius, paint)
				left += width + gap
			}
		}
	}
}
