/*
 * Lets the app bar's behaviour run its next nested scroll on nestedScroller instead of the
 * inherited scroller, but only after an offset change made with no limits.
 * setHeaderTopBottomOffset records whether the latest change had unbounded limits and puts the
 * saved scroller back. onStartNestedScroll swaps nestedScroller in while that flag holds.
 * onFlingFinished clears the flag.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout

class AppBarNestedFlingBehavior(context: Context, attrs: AttributeSet?) : AppBarLayout.Behavior(
    context, attrs
) {
    val nestedScroller = d_2(context, this)
    /**
     * True only when the latest setHeaderTopBottomOffset call had both limits unbounded, and false
     * again once a fling finishes.
     */
    var nestedFling = false
    /**
     * Holds the replaced scroller while nestedScroller stands in, so setHeaderTopBottomOffset can
     * put it back.
     */
    var savedScroller: OverScroller? = null

    override fun onFlingFinished(parent: CoordinatorLayout, layout: AppBarLayout) {
        super.onFlingFinished(parent, layout)
        nestedFling = false
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout, layout: AppBarLayout, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        // Swap in the nested scroller while an unbounded offset change is in progress
        if (nestedFling && this.scroller != nestedScroller) {
            // The inequality check stops a second start from saving nestedScroller over the real
            // scroller, which would lose the real one.
            savedScroller = this.scroller
            this.scroller = nestedScroller

        }
        return super.onStartNestedScroll(parent, layout, directTargetChild, target, axes, type)
    }

    override fun setHeaderTopBottomOffset(
        coordinatorLayout: CoordinatorLayout, appBarLayout: AppBarLayout,
        newOffset: Int, minOffset: Int, maxOffset: Int
    ): Int {
        // Limits of -200 and 0 give false; only the full Int range gives true.
        nestedFling = minOffset == Int.MIN_VALUE && maxOffset == Int.MAX_VALUE
        // Any offset change ends the swap, bounded or not.
        if (this.scroller === nestedScroller) {
            this.scroller = savedScroller
        }
        return super.setHeaderTopBottomOffset(coordinatorLayout, appBarLayout, newOffset, minOffset, maxOffset)
    }
}
