/*
 * Lets the catalog fragment serve as a Cicerone creator that hands back its existing filters
 * fragment. It also acts as the swipe-refresh listener, which calls setStateLoading(false) on each
 * pull.
 */
package catalog

import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.Fragment
import app.catalog.filter.FiltersFragment
import com.github.terrakok.cicerone.androidx.Creator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class FragmentCallbacks(
    private val fragment: CatalogFragment
) : Creator<FragmentFactory, Fragment>, OnRefreshListener {
    override fun create(owner: FragmentFactory): Fragment {
        return fragment.filtersFragment as FiltersFragment
    }

    override fun onRefresh() {
        fragment.setStateLoading(
            false
        )
    }
}
