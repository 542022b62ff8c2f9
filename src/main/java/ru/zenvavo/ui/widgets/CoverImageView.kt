/*
 * ShapeableImageView that keeps its measured width and derives its height from it at a fixed 13:18
 * width-to-height ratio.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.d_2
import com.google.android.material.imageview.ShapeableImageView

class CoverImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ShapeableImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        // The height comes from d_2.d0 applied to width × 18/13, so a 130 px width gives 180f.
        setMeasuredDimension(width, d_2.d0(width * COVER_RATIO))
    }

    companion object {
        private const val COVER_RATIO = 18f / 13f
    }
}
