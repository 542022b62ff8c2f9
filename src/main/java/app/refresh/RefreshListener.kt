package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.media.ui.MediaListFragment
import ui.home.HomeFragment
import app.download4.LibrarySearchFragment

/**
 * Pull-to-refresh of a list screen; [kind] picks the screen: 5 the downloads, 12 the home feed,
 * 14 the ban list.
 */
class RefreshListener(private val kind: Int, private val owner: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            5 -> (owner as LibrarySearchFragment).getViewModel().refresh()
            12 -> (owner as HomeFragment).onRefreshRequested()
            else -> (owner as MediaListFragment).viewModel.listState.load(true)
        }
    }
}
