/*
 * Clips an image view's drawing to a rounded rectangle inset by its padding. The radius comes from
 * a styled attribute at construction or can be set later, and it fills all eight corner values.
 * onSizeChanged sets the rectangle. Both rebuild the shared clip path, which onDraw applies around
 * the normal image drawing. Until the first size change the bounds are an empty RectF, so a path
 * built before layout has no area.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.di.ResourceIds

class RoundedImageView(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs, 0) {
    private val clipPath = Path()
    private val bounds = RectF()
    private var corners: FloatArray = floatArrayOf()
    var radius: Float = 0f
        set(value) {
            field = value
            // addRoundRect takes an x and a y radius for each of the four corners, which makes
            // eight equal values.
            corners = floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
            )
            clipPath.reset()
            clipPath.addRoundRect(bounds, corners, Path.Direction.CW)
        }

    init {
        context.also {
            val arr = context.obtainStyledAttributes(
                attrs,
                ResourceIds.roundedImageViewAttrs,
                0,
                0
            )
            // The first attribute of the styled array is used as the corner radius, and it
            // defaults to 0, which gives square corners.
            val strokeWidth = arr.getDimension(0, 0f)
            radius = strokeWidth
            arr.recycle()
        }
    }


    override fun onDraw(canvas: Canvas) {
        // Saving and restoring the canvas keeps the clip from affecting later drawing on the same
        // canvas.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldwidth, oldHeight)
        // The clip leaves out the padding area, taking left from start padding and right from end
        // padding.
        val left = paddingStart
        val right = width - paddingEnd
        val top = paddingTop
        val bottom = height - paddingBottom
        // Only right and bottom are compared. For example, width 200 with 10 px padding on each
        // side gives right 190.
        if (bounds.right.toInt() != right || bounds.bottom.toInt() != bottom) {
            bounds.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            clipPath.reset()
            clipPath.addRoundRect(bounds, corners, Path.Direction.CW)
        }
    }
}
