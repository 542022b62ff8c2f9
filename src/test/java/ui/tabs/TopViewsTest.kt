package ui.tabs

import app.pages.ui.MenuEntry
import android.os.Looper
import api.SourceResolver
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest

// J5: drawer "top-views" ranks the stand-in's titles by views; each ranking tab shows them; the "Период" button picks the period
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
        // Paged on past the last title first (an empty next page): the reload below still starts from the first page
        val ranking = top.viewModel.tabs[0]
        ranking.startLoad(true)
        waitFor("the next page asked for", activity) { ranking.refreshJob?.isActive == false }
        // A score given meanwhile shows once the period menu's "За неделю" loads the rankings again
        signIn()
        runBlocking { apiClient.mediaApi.rateMedia(9, 2, SourceResolver.defaultSource.siteId, "manga") }
        assertEquals("Период", top.binding!!.sourceSelector.text.toString())
        top.binding!!.sourceSelector.performClick()
        idle()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        find(menu.contentView, "За неделю")!!.performClick()
        waitFor("the week's rankings", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            top.binding!!.title.text.toString() == "За неделю" && "9.0" in texts(pages[0].binding!!.recyclerView)
        }
        top.binding!!.viewPager.currentItem = 2
        waitFor("the third ranking tab", activity) { titles(2).firstOrNull() == "Река огней" }
    }
}
