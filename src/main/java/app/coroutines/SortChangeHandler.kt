/*
 * A callback that ignores its argument. Command 0 only refreshes everything. Any other command
 * first updates the page count for the current pager item, then refreshes, then pushes
 * unreadCounts into the badges.
 */
package app.coroutines

class SortChangeHandler(
    private val activity: NotificationsFragment,
    private val command: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (command) {
            0 -> {
                activity.render.refreshAll()
            }

            else -> {
                activity.render.updatePageCount(activity.binding.viewPager.currentItem)
                activity.render.refreshAll()
                activity.updateBadges(activity.render.unreadCounts.value)
            }
        }
    }
}
