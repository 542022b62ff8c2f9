package ru.zenvavo.ui.preview.image

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Children shrink with distance from the middle; scaleChildren is reapplied after each layout and
 * after each horizontal scroll.
 */
public class ScalingLayoutManager : LinearLayoutManager {

    val spreadFactor = 0.2f

    val shrinkFactor = 0.12f

    constructor(activity: ImageViewerActivity) : super(activity, HORIZONTAL, false)

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    /** Shrinks each child the farther its center lies from the middle of the list. */
    fun scaleChildren() {
        // Example: width 1000 gives midPoint 500 and spreadLength 100.
        val midPoint = width / 2f
        val spreadLength = spreadFactor * midPoint

        for (i in 0 until childCount) {
            val child = getChildAt(i)!!

            val childMidPoint = (child.left + child.right) / 2f

            val offset = minOf(abs(childMidPoint - midPoint) / spreadLength, 1.0f)
            // An offset of 1 gives 1 - 0.12 = 0.88, and an offset of 0 keeps full size.
            val scaleFactor = 1 - shrinkFactor * offset

            child.scaleX = scaleFactor
            child.scaleY = scaleFactor
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            scaleChildren()
        }
        return scrolled
    }
}
