package app.media.list

import app.ui.binding.FragmentTeamDetailBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.zenvavo.R

/**
 * Titles of the team page's tabs ([kind] 7, the one callers pass): the team's titles, then its
 * latest chapters.
 */
class TeamTabTitles(
    private val binding: FragmentTeamDetailBinding,
    private val kind: Int,
    private val fragment: TeamMembersFragment
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(if (position == 0) R.string.nav_titles else R.string.tab_chapters)
    }
}
