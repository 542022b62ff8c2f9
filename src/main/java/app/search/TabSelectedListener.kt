/*
 * Tab selection listener shared by four screens, where mode decides how owner and binding are
 * cast: search tabs, home page limits, notification pages and the tabbed search screen.
 * Reselecting or unselecting a tab does nothing. Each branch reads the selected index from its
 * binding, pushes it into the owner's view model, then refreshes the UI or cancels running work,
 * so owner and binding must match the types their mode expects.
 */
package app.search

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.animation.AnimationUtils
import app.coroutines.NotificationsFragment
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import search.SearchFragment as TabbedSearchFragment
import app.ui.binding.SearchFragmentBinding
import app.ui.binding.TabLayoutBinding
import app.ui.binding.TabsContainerBinding
import app.ui.binding.ViewPagerBinding
import ui.home.HomeFragment

class TabSelectedListener(
    private val owner: Any?,
    private val binding: ViewBinding,
    private val mode: Int
) : OnTabSelectedListener {

    override fun onTabReselected(tab: Tab?) {
    }

    override fun onTabUnselected(tab: Tab?) {
    }

    override fun onTabSelected(tab: Tab?) {
        when (mode) {
            0 -> {
                val fragment = owner as SearchFragment
                val model = fragment.viewModel
                // The index comes from the fragment's own binding, while the hint and query use
                // the passed binding; both are cast to SearchFragmentBinding.
                val index =
                    (fragment.binding as SearchFragmentBinding).tabLayout.selectedTabPosition
                // model.tabs needs an entry for every tab position, otherwise indexing throws.
                val item = model.tabs[index]
                val searchBinding = binding as SearchFragmentBinding
                searchBinding.searchView.setQueryHint(fragment.getString(item.titleRes))
                // Re-runs the search with the current query for the newly selected tab, passing
                // true as the second argument.
                fragment.search(searchBinding.searchView.query.toString(), true)
            }

            1 -> {
                val index =
                    (binding as TabsContainerBinding).tabLayout.selectedTabPosition
                val vm = (owner as HomeFragment).getViewModel()
                // Work is reset only when the index differs from limit; the running page job is
                // cancelled before limit and page change, and page goes back to 1.
                if (vm.limit != index) {
                    vm.pageJob?.cancel(null)
                    vm.limit = index
                    vm.page = 1
                    vm.setLoadingMore(false)
                }
            }

            2 -> {
                val index =
                    (binding as ViewPagerBinding).viewPager.currentItem
                val owner = owner as NotificationsFragment
                // Uses the ViewPager's current item as the index, not the tab's position.
                owner.viewModel.updatePageCount(index)
                // getOrNull gives null for an index past the end of notificationTabs, in which
                // case the navigation buttons are left unchanged.
                val session =
                    owner.viewModel.notificationTabs.getOrNull(index)
                if (session != null) {
                    owner.updateNavigationButtons(session.pageNumber)
                }
            }

            else -> {
                val fragment = owner as TabbedSearchFragment
                val model = fragment.viewModel
                val tabsBinding = binding as SearchFragmentBinding
                val tabLayout = tabsBinding.tabLayout
                // Stores the tab first, because the visibility checks below read it back from
                // viewModel.tab.
                model.tab = tabLayout.selectedTabPosition
                fragment.updateSearchMode(false)
                val buttonSort = fragment.buttonSort
                // Stops any animation still running on the sort button before a new one starts.
                buttonSort.clearAnimation()
                val sortView = fragment.buttonSort
                val it = fragment.viewModel.tab
                // The sort button and the search view are shown only on tab 0; for example tab 2
                // sets both to GONE.
                val isVisible = it == 0
                sortView.visibility = if (isVisible) View.VISIBLE else View.GONE
                val value: Float
                // A view not attached to a window gets its final alpha directly instead of an
                // animation: 1 when shown, 0 when hidden.
                if (!sortView.isAttachedToWindow) {
                    value = if (isVisible) 1.0f else 0.0f
                    sortView.alpha = value
                } else if (isVisible) {
                    // A view already at full alpha is reset to 0 so that the 280 ms fade-in to 1
                    // starts from transparent.
                    if (sortView.alpha == 1.0f) {
                        sortView.alpha = 0.0f
                    }
                    sortView.animate().alpha(1.0f).setDuration(280L)
                        .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR).start()
                } else {
                    sortView.animate().alpha(0.0f).setDuration(280L)
                        .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR).start()
                }
                // The search view follows the same rule as the sort button, reading the tab again
                // from the view model.
                val searchView = tabsBinding.searchView
                val it2 = fragment.viewModel.tab
                val isVisible2 = it2 == 0
                searchView.visibility = if (isVisible2) View.VISIBLE else View.GONE
                val value2: Float
                if (!searchView.isAttachedToWindow) {
                    value2 = if (isVisible2) 1.0f else 0.0f
                    searchView.alpha = value2
                } else if (isVisible2) {
                    if (searchView.alpha == 1.0f) {
                        searchView.alpha = 0.0f
                    }
                    searchView.animate().alpha(1.0f).setDuration(280L)
                        .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR).start()
                } else {
                    searchView.animate().alpha(0.0f).setDuration(280L)
                        .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR).start()
                }
                // The view model's running job is cancelled before resetSearch runs.
                fragment.viewModel.job?.cancel(null)
                fragment.resetSearch()
            }
        }
    }
}
