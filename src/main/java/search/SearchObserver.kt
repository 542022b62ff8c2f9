/*
 * Reacts to view model values for SearchFragment, chosen by the integer passed to the constructor.
 * Mode 0 expects a Boolean and stops the refresh spinner only on false. Every other mode restarts
 * the search through SearchFragment.resetSearch, whatever the value is.
 */
package search

class SearchObserver(
    private val target: SearchFragment,
    private val dataObject: Int
) : Function1<Any?, Unit> {
    override operator fun invoke(obj: Any?) {
        when (dataObject) {
            0 -> {
                if (!(obj as Boolean)) {
                    target.binding!!.swipeRefreshLayout.setRefreshing(false)
                    return
                }
            }

            1, 2 -> {
                SearchFragment.resetSearch(target)
            }

            else -> {
                SearchFragment.resetSearch(target)
            }
        }
    }
}
