package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ignore.IgnoreListFragment

/**
 * R8-merged swipe-to-refresh listener (kind switch). Kind 21 = the ignore list
 * (app.ignore.IgnoreListFragment): the scroll listener's paging state is reset and the first page
 * is loaded again (the view model's refreshCompleted stops the spinner).
 */
class RefreshAction(val kind: Int, val target: Any?) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            21 -> {
                val fragment = target as IgnoreListFragment
                fragment.scrollListener.reset()
                fragment.viewModel.updateList(true)
            }
            else -> Unit
        }
    }
}
