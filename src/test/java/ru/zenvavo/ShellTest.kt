package ru.zenvavo

import app.pages.ui.MenuEntry
import app.ui.binding.DrawerHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.ui.main.MainActivity

// J1, the app shell: bottom tabs, drawer rows, back inside a tab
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
        }
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("titles", "titles"))
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("tab_catalog"))
        assertEquals("tab_catalog", activity.navigationDelegate.history.last())
    }
}
