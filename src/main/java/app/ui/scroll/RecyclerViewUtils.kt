package app.ui.scroll

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /** Scrolls [recyclerView] back to its first item. */
    @JvmStatic
    fun scrollToTop(recyclerView: RecyclerView) {
        recyclerView.smoothScrollToPosition(0)
    }
}
