package app.media.ui

import app.pages.ui.MenuEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest

// J28: the bans list (drawer "bans") shows the signed-in user's bans with their details under "Ещё", or its empty message
// to a user without any
class BansListTest : StandInTest() {

    @Test
    fun ownBanShows() {
        signIn("editor")
        val activity = startMain()
        // The list is the signed-in user's: the app has their profile once it has started
        waitFor("the signed-in user", activity) { app.authManager.authUser != null }
        activity.onMenuEntryClick(MenuEntry("bans", "bans"))
        waitFor("the ban's reason and status", activity) { shown(activity, "Спам") && shown(activity, "Активен") }
        // The ban's period reads in Russian: "с" (Cyrillic) before its start
        check(shown(activity, "с 01.03.2024")) { texts(activity.window.decorView).toString() }
        assertEquals("Баны", fragments(activity).filterIsInstance<MediaListFragment>().single().binding!!.toolbar.title.toString())
        // The moderator's comment stays folded under the row's "Ещё"
        val bans = topOfTab(activity)!!.requireView()
        check(texts(bans).none { "Реклама в комментариях" in it })
        clickText(bans, "Ещё")
        waitFor("the moderator's comment", activity) { texts(bans).any { "Реклама в комментариях" in it } }
    }

    @Test
    fun noBansShowsTheEmptyMessage() {
        signIn("reader")
        val activity = startMain()
        waitFor("the signed-in user", activity) { app.authManager.authUser != null }
        activity.onMenuEntryClick(MenuEntry("bans", "bans"))
        waitFor("the empty bans list's message", activity) { shown(activity, "Ваш бан лист пуст") }
    }
}
