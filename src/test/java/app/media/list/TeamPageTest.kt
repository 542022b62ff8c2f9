package app.media.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pages.ui.MenuEntry
import org.junit.Test
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest

// J31: a team's page opens from the teams directory; its titles tab lays out its filter row with the team's count of titles
@Config(qualifiers = "h1500dp")
class TeamPageTest : StandInTest() {

    @Test
    fun teamPageOpensOnItsTitles() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("teams", "teams"))
        idle()
        val tab = currentTab(activity)
        val teams = tab.childFragmentManager.findFragmentByTag("teams") as app.search2.SearchFragment
        waitFor("the teams", activity) { find(teams.binding!!.recyclerView, "Фонарь") != null }
        var row: View = find(teams.binding!!.recyclerView, "Фонарь")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the team page", activity) { tab.childFragmentManager.fragments.lastOrNull() is TeamMembersFragment }
        val page = tab.childFragmentManager.fragments.last() as TeamMembersFragment
        // The titles tab shows its search bar row with the team's count of titles
        val titles = page.childFragmentManager.fragments.filterIsInstance<MediaListFragment>().first()
        waitFor("the titles tab's count", activity) { texts(titles.requireView()).any { it.startsWith("Манга") && it.endsWith("3") } }
    }
}
