package recycler

/** The list screens' grid span helper (recyclerView, adapter, the view types that take one cell). */
typealias RecyclerViewHelper = scroll.ScrollHelper
