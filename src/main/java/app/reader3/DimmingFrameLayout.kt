/*
 * Frame layout that paints a rectangle at the holder's rect before its children, so they draw over
 * it. dimmed picks one of two colours, read on every draw, so a change needs invalidate().
 */
package app.reader3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.FrameLayout
import app.holder.LoadingHolder

class DimmingFrameLayout(
	val holder: LoadingHolder,
	context: Context,
) : FrameLayout(context) {

	val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL
	}
	var dimmed = false

	override fun dispatchDraw(canvas: Canvas) {
		dimPaint.color = if (dimmed) 0x2F747480 else 0x1E747480
		canvas.drawRect(holder.rect as Rect, dimPaint)
		super.dispatchDraw(canvas)
	}
}
