package widget.paging

import androidx.recyclerview.widget.RecyclerView

/**
 * A paged list screen that can reload its content from scratch.
 */
interface PagingLoader {
    /** Shows the placeholders again and reloads from the first page. */
    fun onReload()

    fun getRecyclerView(): RecyclerView
}
