/*
 * Handles tab events on the search screen's tab bar. Reselecting a tab scrolls its page to the top
 * when that page owns a RecyclerView. Selecting a tab shows or hides two headers by pager
 * position, and unselecting does nothing.
 */
package app.friends

import app.friends.SearchFragment as FriendsFragment
import androidx.core.view.isVisible
import app.ui.binding.FragmentSearchBinding
import ui.adapter.ItemListAdapter
import com.google.android.material.tabs.TabLayout
import ru.zenvavo.feature.core.ui.RecyclerViewOwner

class TabSelectedListener(
    val owner: FriendsFragment,
    val binding: FragmentSearchBinding,
    val pageAdapter: ItemListAdapter
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab ?: return
        // getOrNull gives null for an out-of-range position, which fails the type check, so
        // nothing scrolls.
        if (pageAdapter.fragments.getOrNull(tab.position) is RecyclerViewOwner) {
            (pageAdapter.fragments.getOrNull(tab.position) as RecyclerViewOwner).recyclerView.scrollToPosition(0)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val currentUser = owner.viewModel.authManager.user
        // Headers are only toggled on the current user's own page
        if (currentUser != null && owner.viewModel.user.id == currentUser.id) {
            binding.apply {
                // Position 1 shows both headers and 0 or 2 hides them; on another user's page they
                // keep their last visibility.
                updatesHeader.isVisible = viewPager.currentItem == 1
                searchHeader.isVisible = viewPager.currentItem == 1
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
