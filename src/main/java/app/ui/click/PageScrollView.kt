/*
 * A page image view that consumes no touch events, so gestures pass to its parent, and that keeps
 * a usable height before its image size is known.
 */
package app.ui.click

import androidx.core.view.ancestors
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class PageScrollView(context: Context, attrs: AttributeSet?) : SubsamplingScaleImageView(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean = false
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean = false

    public override fun getSuggestedMinimumHeight(): Int {
        val min = super.getSuggestedMinimumHeight()
        // sHeight is 0 until the image size is known; until then the height grows to the nearest
        // RecyclerView ancestor's, e.g. min 0 and list height 1920 gives 1920, and with no such
        // ancestor min is kept.
        return if (sHeight == 0) {
            val parentSuggested = (this.ancestors.firstOrNull {
                it is RecyclerView
            } as? RecyclerView)?.height ?: 0
            if (min < parentSuggested) {
                parentSuggested
            } else {
                min
            }
        } else {
            min
        }
    }
}
