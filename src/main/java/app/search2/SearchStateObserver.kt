/*
 * Reacts to one of the search view model's LiveData values, chosen by index. Index 0 takes the
 * loading flag and stops the refresh spinner once loading has ended. Indexes 1 to 3 follow the
 * query, the sort field and the sort order.
 */
package app.search2

import app.notice.SortOrder

class SearchStateObserver(
    private val fragment: SearchFragment,
    private val index: Int
) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        when (index) {
            0 -> {
                val isLoading = state as Boolean
                if (!isLoading) {
                    fragment.binding!!.refreshLayout.isRefreshing = false
                }
            }
            1 -> {
                // The cast only checks the type. fetchPageData reads the current query and sort
                // values from the view model itself, so each case just resets the scroll listener
                // and refreshes.
                val query = state as String?
                fragment.scrollListener?.reset()
                fragment.viewModel.refresh(true)
            }
            2 -> {
                val field = state as DeleteContinuation?
                fragment.scrollListener?.reset()
                fragment.viewModel.refresh(true)
            }
            else -> {
                val order = state as SortOrder?
                fragment.scrollListener?.reset()
                fragment.viewModel.refresh(true)
            }
        }
    }
}
