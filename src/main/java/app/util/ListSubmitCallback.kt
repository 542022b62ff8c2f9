package app.util

import ui.home.HomeFragment
import ui.home.model.ListItem

/**
 * Runs once the feed adapter has committed a new list. Kind 10: when the first row changed (the
 * placeholders gave way to content, or a banner was put on top), the feed scrolls back to its top so
 * the new first row shows.
 */
class ListSubmitCallback(
    private val list: List<*>,
    private val item: ListItem?,
    private val fragment: HomeFragment,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                if (list.firstOrNull() != item && fragment.hasBinding()) {
                    fragment.getRecyclerView().scrollToPosition(0)
                }
            }
        }
    }
}
