/*
 * Adapts an AppRecyclerView to the ViewAnimations contract. Current item and scroll range come
 * from ScrollUtils, and the scroll offset is read along the layout manager's axis. Display metrics
 * are captured once at construction and reused for every scroll conversion.
 */
package app.ui.scroll

import android.util.DisplayMetrics
import recycler.AppRecyclerView
import units.ScrollUnit
import views.ViewAnimations
import widgets.ScrollUtils

/**
 * Scrolls an [AppRecyclerView] along [direction].
 * With [kind] 0 a [SlowSmoothScroller] animates item changes; any other value jumps to the item.
 */
class RecyclerScrollHelper(
    @JvmField val view: AppRecyclerView,
    @JvmField val direction: Int,
    @JvmField val kind: Int
) : ViewAnimations() {
    @JvmField
    val displayMetrics: DisplayMetrics = view.resources.displayMetrics

    override fun currentItem(): Int = ScrollUtils.currentItem(view, direction)

    override fun itemCount(): Int = view.layoutManager?.f0() ?: 0

    override fun metrics(): DisplayMetrics = displayMetrics

    override fun scrollOffset(): Int {
        val manager = ScrollUtils.linearLayoutManager(view)
        val orientation: Int? = manager?.orientation
        // Only orientation 0 (horizontal for LinearLayoutManager) reads the horizontal offset, and
        // a null manager or any other orientation falls back to the vertical offset.
        return if (orientation == null || orientation != 0)
            view.computeVerticalScrollOffset()
        else
            view.computeHorizontalScrollOffset()
    }

    override fun scrollRange(): Int = ScrollUtils.scrollRange(view)

    override fun scrollTo(offset: Int, unit: ScrollUnit) {
        ScrollUtils.scrollTo(view, offset, unit, displayMetrics)
    }

    override fun scrollToEnd() {
        ScrollUtils.scrollTo(view, ScrollUtils.scrollRange(view), ScrollUnit.PX, displayMetrics)
    }

    override fun setCurrentItem(index: Int) {
        val count = view.layoutManager?.f0() ?: 0
        // An index is applied only when 0 <= index < f0(), and with no layout manager the bound is
        // 0, so every index is ignored.
        if (index >= 0 && index < count) {
            if (kind == 0) {
                val scroller = SlowSmoothScroller(view.context)
                scroller.targetPosition = index
                view.layoutManager?.startSmoothScroll(scroller)
            } else {
                view.C0(index)
            }
        }
    }
}
