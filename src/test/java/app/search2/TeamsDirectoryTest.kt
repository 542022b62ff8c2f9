package app.search2

import app.pages.ui.MenuEntry
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.StandInTest

// J8: drawer "teams" lists the stand-in's teams; a search by name narrows the list; an unreachable server leaves it empty until a refresh
class TeamsDirectoryTest : StandInTest() {
    @Test
    fun teamsListAndSearch() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("teams", "teams"))
        idle()
        val tab = currentTab(activity)
        val teams = tab.childFragmentManager.findFragmentByTag("teams") as SearchFragment
        val list = { texts(teams.binding!!.recyclerView) }
        waitFor("the teams", activity) { "Фонарь" in list() }
        // The sort button beside it names the sort
        assertTrue("Сортировка" in texts(teams.requireView()))
        assertEquals("Найти", teams.binding!!.secondButton.text.toString())
        teams.binding!!.secondButton.performClick()
        teams.binding!!.searchView.setQuery("Перо", true)
        waitFor("only the matching team", activity) { "Перо и тушь" in list() && "Фонарь" !in list() }
    }

    @Test
    fun unreachableServerThenRefresh() {
        // The server can't be reached while the list loads: the list says it has no teams
        val standIn = config.ApiConfig.host
        config.ApiConfig.host = "127.0.0.1:1"
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("teams", "teams"))
        idle()
        val tab = currentTab(activity)
        val teams = tab.childFragmentManager.findFragmentByTag("teams") as SearchFragment
        val list = teams.binding!!.recyclerView
        waitFor("the empty list", activity) { "Здесь пока нет команд" in texts(list) }
        // Back online, a pull to refresh loads the teams
        config.ApiConfig.host = standIn
        val refresh = teams.binding!!.refreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the teams after the refresh", activity) { "Фонарь" in texts(list) && "Здесь пока нет команд" !in texts(list) }
    }
}
