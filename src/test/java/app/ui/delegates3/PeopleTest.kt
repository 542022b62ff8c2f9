package app.ui.delegates3

import android.os.Looper
import androidx.core.view.isVisible
import app.controls2.BaseListFragment
import app.pages.ui.MenuEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity
import java.time.Duration

// J9: the people and franchises lists from the drawer and the people list's search, a person's page (their titles, the
// search bar's buttons and sort sheet, the favourite button, its back arrow), and a signed-in user's favourites screen
// with its kinds of favourites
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
        // A person's card offers no removal: that is the favourites' row
        assertFalse("Удалить" in top(activity))
    }

    @Test
    fun franchisesListShowsTheFranchises() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("franchises", "franchises"))
        // Each row's subscribe button takes its own loading flag (ViewFactory 13)
        waitFor("the franchises", activity) { top(activity).containsAll(listOf("Франшизы", "Лунный круг")) }
    }

    @Test
    fun searchNarrowsThePeopleAndBackClosesItFirst() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("people", "people"))
        waitFor("the people", activity) { top(activity).containsAll(listOf("Иван Перо", "Мира Кисть")) }
        val grid = topOfTab(activity) as BaseListFragment
        grid.binding.searchView.setQuery("Кисть", false)
        waitFor("only the person searched for", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            top(activity).let { "Мира Кисть" in it && "Иван Перо" !in it }
        }
        // The first back closes the search card and leaves the grid shown
        grid.binding.firstButton.performClick()
        idle()
        assertFalse(grid.binding.card.isVisible)
        assertSame(grid, topOfTab(activity))
    }

    @Test
    fun favouritesShowTheirKindsAndTheEmptyTeamsTab() {
        signIn()
        val activity = startMain()
        waitFor("the signed-in user", activity) { app.authManager.authUser != null }
        // While the stand-in has not answered, the first tab shows its page is loading
        whileStandInWaits {
            activity.onMenuEntryClick(MenuEntry("favourites", "favourites"))
            waitFor("the favourites' tabs and the first one loading", activity) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                val list = ((topOfTab(activity) as PeopleSearchFragment).childFragmentManager.fragments.first() as FavouritesFragment).binding!!.recyclerView
                top(activity).containsAll(listOf("Команды", "Люди", "Персонажи", "Франшизы", "Издатели")) &&
                    views(list).any { it is com.google.android.material.progressindicator.CircularProgressIndicator && it.isShown }
            }
        }
        val screen = currentTab(activity)
            .childFragmentManager.fragments.last() as PeopleSearchFragment
        // "reader" has no favourite team: the first tab, loaded from the stand-in, says so
        val teams = screen.childFragmentManager.fragments.first() as FavouritesFragment
        waitFor("the teams tab's empty state", activity) { teams.getViewModel().items[0].emptyFlow.value == "Здесь ещё нет избранных команд." }
    }

    @Test
    fun personPageBackArrowReturnsToThePeople() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("people", "people"))
        waitFor("the people", activity) { shown(activity, "Иван Перо") }
        clickText(activity, "Иван Перо")
        waitFor("the person page", activity) { fragments(activity).any { it is person.ui.FavouriteFragment && it.isResumed } }
        val page = fragments(activity).single { it is person.ui.FavouriteFragment } as person.ui.FavouriteFragment
        // The toolbar's back arrow leaves the person page for the people list it was opened from
        val toolbar = page.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        waitFor("the people list again", activity) {
            fragments(activity).none { it is person.ui.FavouriteFragment } && top(activity).containsAll(listOf("Иван Перо", "Мира Кисть"))
        }
    }

    @Test
    fun personAddedToFavouritesShowsInTheFavourites() {
        signIn()
        val activity = startMain()
        waitFor("the signed-in user", activity) { app.authManager.authUser != null }
        activity.onMenuEntryClick(MenuEntry("people", "people"))
        waitFor("the people", activity) { shown(activity, "Иван Перо") }
        clickText(activity, "Иван Перо")
        waitFor("the person page", activity) { fragments(activity).any { it is person.ui.FavouriteFragment && it.isResumed } }
        val page = fragments(activity).single { it is person.ui.FavouriteFragment }
        // The page shows the person's count of manga titles, the titles and, once the person is loaded, the favourite button
        waitFor("the person's titles and favourite button", activity) {
            texts(page.requireView()).containsAll(listOf("Манга  2", "Каменный сад", "Бумажный журавль", "В избранное"))
        }
        // The search bar's buttons name what they do: "Сортировка" opens the sort sheet, titled so
        assertTrue(texts(page.requireView()).containsAll(listOf("Сортировка", "Каталог", "Фильтры")))
        clickText(activity, "Сортировка")
        waitFor("the sort sheet", activity) { fragments(activity).any { it is app.pages.ui.SectionsFragment && it.view != null } }
        val sheet = fragments(activity).single { it is app.pages.ui.SectionsFragment } as app.pages.ui.SectionsFragment
        assertEquals(listOf("Сортировка"), texts(sheet.requireView()).filter { it == "Сортировка" || it == "Фильтр" })
        sheet.dismiss()
        idle()
        clickText(activity, "В избранное")
        waitFor("the person in favourites", activity) { "В избранном" in texts(page.requireView()) }

        activity.onMenuEntryClick(MenuEntry("favourites", "favourites"))
        waitFor("the favourites screen", activity) { topOfTab(activity) is PeopleSearchFragment }
        val screen = topOfTab(activity) as PeopleSearchFragment
        screen.binding!!.pager.currentItem = 1
        waitFor("the favourite person's row", activity) { "Иван Перо" in texts(screen.requireView()) }
    }
}
