package catalog

import androidx.fragment.app.P_2
import app.catalog.filter.FiltersFragment
import app.state.StateProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener

class FragmentCallbacks(
    private val fragment: CatalogFragment
) : StateProvider, RefreshListener {
    override fun provideState(owner: P_2): FiltersFragment {
        // The cast throws if filtersFragment is not a FiltersFragment.
        return fragment.filtersFragment as FiltersFragment
    }

    override fun onRefresh() {
        // Refresh sets loading to false, while every ClickListenerAdapter path sets it to true.
        fragment.setStateLoading(
            false
        )
    }
}
