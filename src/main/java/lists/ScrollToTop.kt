package lists

import androidx.recyclerview.widget.RecyclerView

/** Scrolls [recyclerView] back to its first item. */
fun scrollToTop(recyclerView: RecyclerView) {
    recyclerView.scrollToPosition(0)
}
