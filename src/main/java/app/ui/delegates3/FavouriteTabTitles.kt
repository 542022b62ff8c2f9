package app.ui.delegates3

import app.ui.binding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Titles of the favourites screen's tabs ([kind] 17, the one callers pass): each page's tab title
 * (teams, people, characters, franchises, publishers).
 */
class FavouriteTabTitles(
    private val binding: TabbedPagerBinding,
    private val kind: Int,
    private val fragment: PeopleSearchFragment
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(fragment.viewModel.tabs[position].titleRes)
    }
}
