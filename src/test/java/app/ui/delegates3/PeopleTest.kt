package app.ui.delegates3

import app.pages.ui.MenuEntry
import org.junit.Test
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity

// J9: the people list from the drawer, and a signed-in user's favourites screen with its kinds of favourites
@Config(qualifiers = "h3000dp")
class PeopleTest : StandInTest() {

    /** The texts of the screen on top of the current tab. */
    private fun top(activity: MainActivity): List<String> {
        val tab = currentTab(activity)
        return tab.childFragmentManager.fragments.last().view?.let { texts(it) }.orEmpty()
    }

    @Test
    fun peopleListShowsThePeople() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("people", "people"))
        waitFor("the people", activity) { top(activity).containsAll(listOf("Люди", "Иван Перо", "Мира Кисть")) }
    }

    @Test
    fun favouritesShowTheirKindsAndTheEmptyTeamsTab() {
        signIn()
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("favourites", "favourites"))
        waitFor("the favourites' tabs", activity) { top(activity).containsAll(listOf("Команды", "Люди", "Персонажи", "Франшизы", "Издатели")) }
        val screen = currentTab(activity)
            .childFragmentManager.fragments.last() as PeopleSearchFragment
        // "reader" has no favourite team: the first tab, loaded from the stand-in, says so
        val teams = screen.childFragmentManager.fragments.first() as FavouritesFragment
        waitFor("the teams tab's empty state", activity) { teams.getViewModel().items[0].emptyFlow.value == "Здесь ещё нет избранных команд." }
    }
}
