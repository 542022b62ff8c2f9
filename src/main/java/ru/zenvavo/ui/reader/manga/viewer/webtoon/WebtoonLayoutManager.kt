/*
 * A linear layout manager that records the sign of each vertical scroll. When no scroll target is
 * set, it lays out one full height of extra content on the side the user last scrolled toward.
 */
package ru.zenvavo.ui.reader.manga.viewer.webtoon

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class WebtoonLayoutManager(
    orientation: Int
) : LinearLayoutManager(null, orientation, false) {

    /**
     * Holds -1, 0 or 1 from the most recent vertical scroll, and starts at 0.
     */
    var lastScrollDirection: Int = 0

    final override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // For example, dy = -35 stores -1, and dy = 0 stores 0.
        lastScrollDirection = Integer.signum(dy)
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    /**
     * With no target and a height of 1200, a last direction of -1 gives start 1200 and end 0. A
     * direction of 0 or 1 gives start 0 and end 1200.
     */
    final override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (state.targetScrollPosition != -1) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
            return
        }
        // Without a target position, lay out a full height ahead in the last scroll direction.
        extraLayoutSpace[0] =
            if ((lastScrollDirection < 0)) height else 0
        extraLayoutSpace[1] = if ((lastScrollDirection < 0)) 0 else height
    }
}
