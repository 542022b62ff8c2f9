package app.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.DrawerHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity

// J6: quick search from the drawer finds a title and a team; a picked title is kept in the search history
class QuickSearchTest : StandInTest() {

    private fun openSearch(activity: MainActivity): SearchFragment {
        assertEquals("Найти", (activity.binding as DrawerHomeBinding).includedBar.optionsButton.text.toString())
        (activity.binding as DrawerHomeBinding).includedBar.optionsButton.performClick()
        idle()
        val tab = currentTab(activity)
        return tab.childFragmentManager.fragments.filterIsInstance<SearchFragment>().last()
    }

    /** Taps [view] the way a finger does: the nearest view up the tree that takes clicks. */
    private fun tap(view: View) {
        var v: View = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    @Test
    fun searchAndHistory() {
        val activity = startMain()
        val search = openSearch(activity)
        // The tabs name the sections they search
        val tabs = search.binding!!.tabs
        assertEquals(listOf("Тайтлы", "Команды", "Персонажи", "Люди", "Франшизы", "Издатели", "Пользователи"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        search.binding!!.search.setQuery("Stone", true)
        waitFor("the search result", activity) { texts(search.binding!!.recycler).any { "Stone" in it || "Каменный" in it } }
        tap(find(search.binding!!.recycler, "Каменный сад")!!)
        idle()
        // The picked title opens its page
        assertEquals("preview_1", currentTab(activity)
            .childFragmentManager.fragments.last().tag)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val again = openSearch(activity)
        // A new search screen, with nothing typed, lists the history: the picked title
        assertEquals("", again.binding!!.search.query.toString())
        waitFor("the title in the search history", activity) { texts(again.binding!!.recycler).any { "Каменный сад" in it } }
        // It reads as the search result did
        assertTrue("0.0 · Манга · 2019" in texts(again.binding!!.recycler))
        // The history's header button clears it
        assertTrue("Очистить" in texts(again.binding!!.recycler))
        // A team found carries no idle "Удалить"
        again.binding!!.tabs.getTabAt(1)!!.select()
        again.binding!!.search.setQuery("Фонарь", true)
        waitFor("the team found", activity) { "Фонарь" in texts(again.binding!!.recycler) }
        assertFalse("Удалить" in texts(again.binding!!.recycler))
    }
}
