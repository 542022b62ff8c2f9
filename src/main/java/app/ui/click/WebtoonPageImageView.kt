/*
 * Shows a page image that never consumes touches and, until its image height is known, reserves a
 * height derived from the enclosing RecyclerView and the stored page size.
 */
package app.ui.click

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.ancestors
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.AppUtils
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Page image view that, while the image size is unknown, sizes itself from the enclosing RecyclerView.
 */
class WebtoonPageImageView(context: Context, attrs: AttributeSet) :
    SubsamplingScaleImageView(context, attrs) {
    var pageWidth = 0
    var pageHeight = 0

    override fun getSuggestedMinimumHeight(): Int {
        val min = super.getSuggestedMinimumHeight()
        // While sHeight is 0, it returns the scaled page height if that is below the list height,
        // and otherwise at least the list height. With an unknown page size, a 1920 px list
        // reserves 1920 px.
        if (sHeight == 0) {
            val recyclerView =
                ancestors.filterIsInstance<RecyclerView>().firstOrNull()
            val rvHeight = recyclerView?.height ?: 0
            val rvWidth = recyclerView?.width ?: 0
            val suggested = AppUtils.scaleSize(pageWidth, pageHeight, rvWidth)
            return if (suggested < rvHeight && rvWidth > 0 && pageHeight > 0) {
                if (min != suggested) suggested else min
            } else {
                if (min < rvHeight) rvHeight else min
            }
        }
        return min
    }

    /**
     * Returning false leaves each touch to the parent list.
     */
    override fun onTouchEvent(event: MotionEvent) = false
}
