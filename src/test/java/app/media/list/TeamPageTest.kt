package app.media.list

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.SourceResolver
import app.pages.ui.MenuEntry
import app.tasks.ActionDispatcher
import androidx.core.os.BundleCompat
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.ui.main.MainActivity

// J31: a team's page opens from the teams directory; its titles tab lists the team's titles under its filter row
// (the team's count of titles), its chapters tab the chapters the team uploaded; its subscribe button adds it to the
// signed-in user's favourites
@Config(qualifiers = "h1500dp")
class TeamPageTest : StandInTest() {

    @Test
    fun teamPageOpensOnItsTitles() {
        val activity = startMain()
        val page = openTeamPage(activity)
        // The titles tab shows its search bar row with the team's count of manga titles, then the team's titles
        val titles = page.childFragmentManager.fragments.filterIsInstance<MediaListFragment>().first()
        waitFor("the titles tab's count", activity) { texts(titles.requireView()).any { it.startsWith("Манга") && it.endsWith("2") } }
        waitFor("the team's titles", activity) { texts(titles.requireView()).containsAll(listOf("Каменный сад", "Бумажный журавль")) }
        check("Река огней" !in texts(titles.requireView())) { "another team's title on the team's page" }
        // The chapters tab lists the chapters the team uploaded, newest first
        page.binding!!.pager.currentItem = 1
        val chapters = page.childFragmentManager.fragments.filterIsInstance<ChaptersFragment>().first()
        waitFor("the team's chapters", activity) { texts(chapters.requireView()).containsAll(listOf("Каменный сад", "Т. 1 Гл. 3")) }
    }

    @Test
    fun subscribeAddsTheTeamToTheFavourites() {
        signIn()
        val activity = startMain()
        val page = openTeamPage(activity)
        val binding = page.binding!!
        val unsubscribed = binding.subscribeText.text.toString()
        binding.subscribeButton.performClick()
        waitFor("the subscribed button", activity) { binding.subscribeText.text.toString() != unsubscribed }
        val favourite = runBlocking { apiClient.teamSource.getTeamFavourite(1, SourceResolver.defaultSource.siteId) }
        check(favourite?.isSubscribed == true) { "the team is not among the favourites on the stand-in" }
    }

    /** A link to a team the site no longer has: its page stops loading once the team's request fails. */
    @Test
    fun missingTeamStopsLoading() {
        val activity = startMain()
        val team = Team(999, "gone", "Пропавшая команда", "")
        activity.navigationDelegate.navigate(FragmentScreen("team_gone", false, ActionDispatcher(team, 4, SourceResolver.defaultSource.siteId)))
        waitFor("the team page", activity) { fragments(activity).any { it is TeamMembersFragment && it.view != null } }
        val page = fragments(activity).first { it is TeamMembersFragment } as TeamMembersFragment
        waitFor("the load's end", activity) { page.binding!!.progressView.visibility == View.GONE }
    }

    /** A team's page, opened with the team the app's API gives, keeps it whole, its links and details too, when its arguments go through a parcel (as when Android restores the app). */
    @Test
    fun teamArgumentComesBackWholeFromAParcel() {
        val activity = startMain()
        val team = runBlocking { apiClient.teamSource.getTeam(SourceResolver.defaultSource.siteId, "1--lantern") }
        activity.navigationDelegate.navigate(FragmentScreen("team_1--lantern", false, ActionDispatcher(team, 4, SourceResolver.defaultSource.siteId)))
        waitFor("the team page", activity) { fragments(activity).any { it is TeamMembersFragment } }
        val parcel = Parcel.obtain()
        parcel.writeBundle(fragments(activity).first { it is TeamMembersFragment }.requireArguments())
        parcel.setDataPosition(0)
        val restored = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        assertEquals(team, BundleCompat.getParcelable(restored, "team", Team::class.java))
    }

    /** Opens the team "Фонарь" (id 1) from the teams directory and waits for its page. */
    private fun openTeamPage(activity: MainActivity): TeamMembersFragment {
        activity.onMenuEntryClick(MenuEntry("teams", "teams"))
        idle()
        val tab = currentTab(activity)
        val teams = tab.childFragmentManager.findFragmentByTag("teams") as app.search2.SearchFragment
        waitFor("the teams", activity) { find(teams.binding!!.recyclerView, "Фонарь") != null }
        var row: View = find(teams.binding!!.recyclerView, "Фонарь")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the team page", activity) { tab.childFragmentManager.fragments.lastOrNull() is TeamMembersFragment }
        return tab.childFragmentManager.fragments.last() as TeamMembersFragment
    }
}
