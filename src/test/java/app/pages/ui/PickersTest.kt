package app.pages.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.notice.SortOrder
import app.search2.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest

// J36: the single-choice sheet of a list's sort button (teams directory): each pick reaches the list and reorders it
class PickersTest : StandInTest() {

    @Test
    fun sortSheetPicksReachTheList() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("teams", "teams"))
        idle()
        val tab = currentTab(activity)
        val teams = tab.childFragmentManager.findFragmentByTag("teams") as SearchFragment
        val names = { texts(teams.binding!!.recyclerView).filter { it == "Фонарь" || it == "Перо и тушь" } }
        waitFor("the teams", activity) { names().isNotEmpty() }
        assertEquals("Фонарь", names().first())
        fun pick(text: String) {
            teams.buttonSort.performClick()
            idle()
            val sheet = teams.childFragmentManager.findFragmentByTag("ControlsBottomSheet") as SectionsFragment
            find(sheet.requireView(), text)!!.performClick()
            idle()
            assertEquals(null, teams.childFragmentManager.findFragmentByTag("ControlsBottomSheet")?.takeIf { it.isAdded })
        }
        pick("По названию")
        pick(activity.getString(SortOrder.ASCENDING.titleRes))
        waitFor("the teams by name, A to Z", activity) { names().firstOrNull() == "Перо и тушь" }
    }
}
