package ui.tabs

import app.pages.ui.MenuEntry
import org.junit.Test
import ru.zenvavo.StandInTest

// J5: drawer "top-views" ranks the stand-in's titles by views; each ranking tab shows them
class TopViewsTest : StandInTest() {
    @Test
    fun topViewsRanksTitles() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("top-views", "top-views"))
        idle()
        val tab = currentTab(activity)
        val top = tab.childFragmentManager.findFragmentByTag("top_views") as TabsFragment2
        val pages = top.childFragmentManager.fragments.filterIsInstance<TabsFragment>()
        fun titles(page: Int) = texts(pages[page].binding!!.recyclerView)
            .filter { it in listOf("Река огней", "Стеклянная башня", "Каменный сад", "Северная дорога", "Бумажный журавль") }
        // The most viewed titles, as the stand-in counts them (River 4210, Glass 2200, Stone 1520 ...)
        waitFor("the most viewed titles first", activity) { titles(0).take(2) == listOf("Река огней", "Стеклянная башня") }
        top.binding!!.viewPager.currentItem = 2
        waitFor("the third ranking tab", activity) { titles(2).firstOrNull() == "Река огней" }
    }
}
