package app.pages.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.notice.SortOrder
import app.search2.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import android.os.Looper
import api.SourceResolver
import app.controls.UserContentFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import ui.adapter.items.UserCommentItem
import java.time.Duration
import ru.zenvavo.StandInTest

// J36: the single-choice sheet of a list's sort button (teams directory): each pick reaches the list and reorders it;
// the pagination sheet of a user's content: the picked page loads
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

    @Test
    fun paginationSheetLoadsThePickedPage() {
        // 41 comments of reader's: three pages on the stand-in, the first two of 20
        signIn()
        val comments = apiClient.commentRepository
        runBlocking { for (i in 1..41) comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Отзыв $i"), null, null) }
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("comments", "comments"))
        idle()
        val screen = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it is UserContentFragment } as UserContentFragment
        val ownComments = { screen.adapter!!.items.orEmpty().filterIsInstance<UserCommentItem>() }
        waitFor("the first page and the page bar", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ownComments().size == 20 && screen.binding.bottomBar.visibility == View.VISIBLE
        }
        // "Далее" loads page 2, a full page like the first, and the bar reads its number
        clickText(screen.binding.bottomBar, "Далее")
        waitFor("page 2 and its number in the bar", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ownComments().size == 20 && ownComments().none { "Отзыв 41" in it.comment.content.toString() } &&
                screen.binding.pageText.text.toString() == "2"
        }
        // The page number opens the sheet on the page shown; page 3 is picked
        screen.binding.page.performClick()
        idle()
        val sheet = screen.childFragmentManager.findFragmentByTag("PaginationBottomSheet") as PagePickerDialog
        val picker = sheet.binding!!
        assertEquals(listOf(3, 2), listOf(picker.pagePicker.maxValue, picker.pagePicker.value))
        picker.pagePicker.value = 3
        picker.chooseButton.performClick()
        // The bar shows the picked page at once, not only once the page's comments have scrolled into view
        assertEquals("3", screen.binding.pageText.text.toString())
        waitFor("page 3 with the one remaining comment", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.binding.pageText.text.toString() == "3" && ownComments().size == 1
        }
    }
}
