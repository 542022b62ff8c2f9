package app.ui.animation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.search2.SearchFragment

/** The pull-to-refresh listener of a list screen, selected by [kind]. */
class RefreshListener(private val kind: Int, private val owner: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            // The teams search: the paging listener starts again from the first page.
            else -> {
                val fragment = owner as SearchFragment
                fragment.scrollListener?.reset()
                fragment.viewModel.refresh(true)
            }
        }
    }
}
