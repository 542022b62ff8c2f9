/*
 * A linear layout manager that changes only the extra layout space. While a scroll has a target
 * position, the superclass decides. Otherwise, the end side gets half of this manager's height,
 * and the start side is left unchanged.
 */
package ru.zenvavo.ui.reader.manga.viewer.pager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import ru.zenvavo.ui.widgets.LibLinearLayoutManager

class PagerGroupLayoutManager(context : Context, orientation : Int) : LibLinearLayoutManager(context, orientation) {

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // targetScrollPosition is -1 unless a scroll toward a specific position is in progress.
        if (state.targetScrollPosition != -1) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
            return
        }
        // Without a target position, keep half the height laid out ahead.
        extraLayoutSpace[1] =height / 2
    }
}
