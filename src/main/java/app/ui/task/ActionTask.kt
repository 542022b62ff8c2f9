package app.ui.task

import app.search3.SearchListFragment
import scroll.ScrollHelper
import ui.tabs.TabsFragment

/**
 * A task run once a new page list is committed to a list's adapter; [kind] picks the list. The
 * grid's cached span positions are dropped, so they are worked out again from the new rows.
 */
class ActionTask(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 11: a top-views tab page.
            11 -> (target as TabsFragment).decoration.invalidateSpanIndexCache()
            // Kind 17: the users list.
            17 -> ((target as search.SearchFragment).decorationLazy.value as ScrollHelper).invalidateSpanIndexCache()
            // Kind 21 (and any other): a SearchListFragment page.
            else -> (target as SearchListFragment<*, *>).adapter.invalidateSpanIndexCache()
        }
    }
}
