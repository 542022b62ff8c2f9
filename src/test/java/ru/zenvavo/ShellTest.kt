package ru.zenvavo

import androidx.core.view.GravityCompat
import app.pages.ui.MenuEntry
import app.ui.binding.DrawerHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.update.UpdatingActivity

// J1, the app shell: bottom tabs, the drawer opened from the bottom bar, its section headers, rows and team cards, back inside a tab
class ShellTest : StandInTest() {

    @Test
    fun bottomTabsAndBack() {
        val activity = startMain()
        val bar = (activity.binding as DrawerHomeBinding).bottomNav
        for (tab in listOf("tab_catalog", "tab_bookmarks", "tab_notifications", "tab_home")) {
            bar.selectedItemId = activity.resources.getIdentifier(tab, "id", activity.packageName)
            idle()
            assertTrue(activity.supportFragmentManager.findFragmentByTag(tab)!!.isAdded)
            assertEquals(tab, activity.navigationDelegate.history.last())
        }
        // A drawer screen opens on the current tab and back closes it again
        activity.onMenuEntryClick(MenuEntry("history", "top-views"))
        idle()
        assertEquals("top_views", topOfTab(activity)?.tag)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("tab_home", topOfTab(activity)?.tag)
    }

    @Test
    fun drawerRowsOpenTheirScreens() {
        val rows = mapOf(
            "top-views" to "top_views", "collections" to "collections", "teams" to "teams", "people" to "people",
            "characters" to "characters", "franchises" to "franchises", "publishers" to "publishers",
            "users" to "users", "faq" to "faq"
        )
        for ((row, screen) in rows) {
            val activity = startMain()
            activity.onMenuEntryClick(MenuEntry(row, row))
            idle()
            assertEquals(row, screen, topOfTab(activity)?.tag)
            // One back press closes the screen and stays on the tab
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            assertEquals(row, listOf("tab_home"), activity.navigationDelegate.history)
            assertEquals(row, "tab_home", topOfTab(activity)?.tag)
        }
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("titles", "titles"))
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("tab_catalog"))
        assertEquals("tab_catalog", activity.navigationDelegate.history.last())
    }

    @Test
    fun drawerFromTheBottomBarOpensTheTeamPage() {
        signIn("translator")
        val activity = startMain()
        val main = activity.binding as DrawerHomeBinding
        // The bottom bar's menu item opens the drawer
        main.bottomNav.findViewById<android.view.View>(R.id.main_activity_item).performClick()
        waitFor("the open drawer", activity) { drawFrame(activity); main.sideDrawer.isDrawerOpen(GravityCompat.END) }
        // The update row reads what a tap on it opens; the search button beside it
        val drawer = main.includedBar
        // The sections' headers read their titles; a tap on one folds its rows, another unfolds them
        assertEquals(listOf("Навигация", "Профиль", "Поддержка"), listOf(drawer.mainSection, drawer.profileSection, drawer.supportSection).map { texts(it).first() })
        clickText(drawer.mainSection, "Навигация")
        assertEquals(listOf("Навигация"), texts(drawer.mainSection))
        clickText(drawer.mainSection, "Навигация")
        assertTrue("Люди" in texts(drawer.mainSection))
        assertEquals(listOf("Обновление приложения", "Найти"), texts(drawer.searchRow))
        clickText(drawer.searchRow, "Обновление приложения")
        assertEquals(UpdatingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The team of the signed-in member shows in the drawer; its card opens the team's page and closes the drawer
        waitFor("the user's team in the drawer", activity) { drawFrame(activity); "Фонарь" in texts(drawer.teamsList) }
        clickText(drawer.teamsList, "Фонарь")
        idle()
        assertEquals("team_1", topOfTab(activity)?.tag)
        waitFor("the closed drawer", activity) { drawFrame(activity); !main.sideDrawer.isDrawerVisible(GravityCompat.END) }
    }
}
