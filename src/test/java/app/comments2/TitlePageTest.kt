package app.comments2

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.media.detail.MediaDetailFragment
import app.ui.binding.DrawerHomeBinding
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import app.filters.ExpandableSection
import app.filters.MediaEntry
import app.search.SearchFragment
import app.ui.binding.CardBinding
import app.ui.binding.ListPanelBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenvavo.R
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

// J10: the title page opened from the catalog: its description (info rows, crew, summary and genres,
// teams, related and similar titles, rating), the read and download buttons, a genre's chip
@Config(qualifiers = "h3000dp")
class TitlePageTest : StandInTest() {

    @Test
    fun titlePageFromCatalog() {
        val activity = startMain()
        val page = openTitle(activity, "Каменный сад")
        val info = page.childFragmentManager.fragments.first { it is MediaDetailFragment }
        // The related title's card names it, with the relation
        val expected = listOf("Онгоинг", "Иван Перо", "Мальчик находит сад", "Приключения", "Фонарь", "Связанное", "Бумажный журавль", "Спин-офф")
        waitFor("the title's description", activity) { texts(info.requireView()).joinToString("|").let { all -> expected.all { it in all } } }
        // The home tab and back: the page keeps its tabs and its description
        val tabs = texts(page.binding!!.tabLayout)
        (activity.binding as DrawerHomeBinding).bottomNav.selectedItemId = R.id.tab_home
        idle()
        (activity.binding as DrawerHomeBinding).bottomNav.selectedItemId = R.id.tab_catalog
        idle()
        assertEquals(true, tabs.isNotEmpty() && tabs == texts(page.binding!!.tabLayout))
        assertEquals(true, texts(page.requireView()).joinToString("|").let { all -> expected.all { it in all } })
        // No bookmark: the bookmark button offers one; no vote of the user's in the rating card
        assertEquals("В закладки", page.binding!!.buttonBookmark.text.toString())
        assertEquals("Скачать", page.binding!!.buttonSecondary.text.toString())
        assertEquals(false, "null" in texts(page.binding!!.root))
        // "Скачать" opens the sheet of the title's chapters to download
        page.binding!!.buttonSecondary.performClick()
        waitFor("the download sheet", activity) { page.childFragmentManager.findFragmentByTag("ChapterSelectSheet")?.view?.let { "Каменный сад" in texts(it) } == true }
        (page.childFragmentManager.findFragmentByTag("ChapterSelectSheet") as ChapterSelectFragment).dismiss()

        // Without a bookmark the read button opens the manga reader at the start
        waitFor("the loaded title", activity) { page.binding!!.buttonRead.text.startsWith("Начать читать") }
        // The title's name heads the page; a tap on it opens the sheet of its names
        assertEquals("Каменный сад", page.binding!!.textTitle.text.toString())
        page.binding!!.textTitle.performClick()
        waitFor("the names sheet", activity) { page.childFragmentManager.findFragmentByTag("LabelsBottomSheet") != null }
        page.binding!!.buttonRead.performClick()
        idle()
        val reader = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MangaReaderActivity::class.java.name, reader.component!!.className)
        assertEquals("1--stone-garden", (reader.getParcelableExtra<ru.zenvavo.feature.media.data.Media>("ru.zenvavo.reader.media"))!!.slugUrl)
    }

    @Test
    fun signedInUserRatesTheTitle() {
        signIn()
        val activity = startMain()
        val page = openTitle(activity, "Каменный сад")
        val info = page.childFragmentManager.fragments.first { it is MediaDetailFragment }
        waitFor("the rating block", activity) { "10" in texts(info.requireView()) }
        // The description's rating block opens the rate sheet; 8, then the vote button
        clickText(info.requireView(), "10")
        waitFor("the rate sheet", activity) { page.childFragmentManager.findFragmentByTag("RateBottomSheet")?.view != null }
        val sheet = page.childFragmentManager.findFragmentByTag("RateBottomSheet") as ScoreFragment
        // The sheet's second button closes it
        assertEquals("Отмена", sheet.binding!!.dislike.text.toString())
        sheet.binding!!.grade.getChildAt(7).performClick()
        sheet.binding!!.like.performClick()
        // The server's answer shows as the user's vote on the page's rating card
        waitFor("the user's vote", activity) { page.viewModel.currentItem.value?.rating?.third == 8 }
        // The card is drawn from that value on the main looper, after it arrives
        waitFor("the user's vote on the card", activity) { page.binding!!.textUserVote.text.toString() == "8" }
    }

    @Test
    fun signedOutRatingAsksToSignIn() {
        val activity = startMain()
        val page = openTitle(activity, "Каменный сад")
        val info = page.childFragmentManager.fragments.first { it is MediaDetailFragment }
        waitFor("the rating block", activity) { "10" in texts(info.requireView()) }
        // Without a session the rating block opens the sign-in sheet, not the rate sheet
        clickText(info.requireView(), "10")
        waitFor("the sign-in sheet", activity) { page.childFragmentManager.findFragmentByTag("AuthRequiredSheet")?.view != null }
        assertEquals(null, page.childFragmentManager.findFragmentByTag("RateBottomSheet"))
        // The sheet says so, and its buttons say what they do: "Войти" opens the tab's sign-in page
        val sheet = page.childFragmentManager.findFragmentByTag("AuthRequiredSheet")!!
        assertEquals(listOf("Войдите в аккаунт, чтобы продолжить", "Закрыть", "Войти"), texts(sheet.requireView()))
        clickText(sheet.requireView(), "Войти")
        waitFor("the sign-in placeholder", activity) { topOfTab(activity)?.tag == "auth" && shown(activity, activity.getString(R.string.content_login_required)) }
    }

    @Test
    fun bookmarkButtonPutsTheTitleInAFolder() {
        // The title's bookmark status: the header's bookmark button and the folder sheet
        signIn()
        val activity = startMain()
        val page = openTitle(activity, "Каменный сад")
        waitFor("the loaded title", activity) { page.viewModel.currentItem.value != null }
        page.binding!!.buttonBookmark.performClick()
        waitFor("the folder sheet", activity) { page.childFragmentManager.findFragmentByTag("MediaFolderSheet")?.view != null }
        val sheet = page.childFragmentManager.findFragmentByTag("MediaFolderSheet")!!
        waitFor("the user's folders", activity) { "В планах" in texts(sheet.requireView()) }
        // Picking a folder bookmarks the title there: the button names the folder
        clickText(sheet.requireView(), "В планах")
        waitFor("the bookmark in the folder", activity) { page.binding!!.buttonBookmark.text.toString() == "В планах" }
        assertEquals(page.viewModel.currentItem.value!!.bookmark!!.status, page.viewModel.ownFoldersRepository.foldersState.value!!.first { it.name == "В планах" }.id)
        // Bookmarked, the sheet offers the bookmark's removal (its button with no folder)
        page.binding!!.buttonBookmark.performClick()
        waitFor("the sheet's remove button", activity) { page.childFragmentManager.findFragmentByTag("MediaFolderSheet")?.view?.let { "Удалить из закладок" in texts(it) } == true }
    }

    @Test
    fun optionsMenuSharesTheTitle() {
        val activity = startMain()
        val page = openTitle(activity, "Каменный сад")
        // The toolbar's options button opens the title's menu; "Поделиться" shares the title's link
        page.binding!!.menuButton.performClick()
        idle()
        val menu = shadowOf(activity.application).latestPopupWindow!!
        clickText(menu.contentView, "Поделиться")
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/ru/manga/1--stone-garden"))
        assertEquals(false, menu.isShowing)
    }

    @Test
    fun similarTitlesAreVotedAndProposed() {
        // Another user proposed "Река огней" as similar and voted it up
        val site = SourceResolver.defaultSource.siteId
        signIn("translator")
        runBlocking { apiClient.mediaRemoteSource.vote(1, apiClient.mediaApi.fetchSimilar(site, 2, "manga", 1, "manga", intArrayOf(1)).id!!, site, "similar") }
        signIn()
        val activity = startMain()
        val page = openTitle(activity, "Каменный сад")
        val info = page.childFragmentManager.fragments.first { it is MediaDetailFragment }
        // The card's up count is on the button that votes up (the secondary), its down count on the one that votes down
        waitFor("the similar card", activity) { similarCards(info).any { it.first == "Река огней" } }
        val card = similarCards(info).first { it.first == "Река огней" }.second
        assertEquals("1" to "0", card.secondaryButton.text.toString() to card.primaryButton.text.toString())

        // The section's add button: a title picked on the search screen, then the sheet's reasons and its add button
        val add = similarPanel(info).buttonFirst
        assertEquals(View.VISIBLE to "Добавить", add.visibility to add.text.toString())
        add.performClick()
        waitFor("the search screen", activity) { fragments(activity).any { it is SearchFragment && it.isResumed } }
        val search = fragments(activity).first { it is SearchFragment } as SearchFragment
        // Back on the home tab acts there (it returns to the catalog tab), and the search left open there is still there
        (activity.binding as DrawerHomeBinding).bottomNav.selectedItemId = R.id.tab_home
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.tab_catalog to true, (activity.binding as DrawerHomeBinding).bottomNav.selectedItemId to search.view?.isShown)
        search.binding!!.search.setQuery("Бумаж", false)
        waitFor("the found title", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            "Бумажный журавль" in texts(search.requireView())
        }
        var row: View? = find(search.requireView(), "Бумажный журавль")
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        waitFor("the proposal sheet", activity) { page.childFragmentManager.findFragmentByTag("AddSimilarBottomSheet")?.view != null }
        val sheet = page.childFragmentManager.findFragmentByTag("AddSimilarBottomSheet")!!
        find(sheet.requireView(), "Похожий сюжет")!!.performClick()
        find(sheet.requireView(), "Добавить")!!.performClick()
        // The sheet closes and the proposal heads the section (the row may stay on the card it showed: back to its start); the server has it
        waitFor("the proposal in the section", activity) {
            runCatching { similarPanel(info).recyclerView.scrollToPosition(0) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            page.childFragmentManager.findFragmentByTag("AddSimilarBottomSheet") == null && similarCards(info).firstOrNull()?.first == "Бумажный журавль"
        }
        assertTrue(runBlocking { apiClient.mediaApi.fetchRelations("1--stone-garden", "manga", "similar") }!!.any { it.media.name == "Бумажный журавль" })
    }

    @Test
    fun genreChipFiltersTheCatalog() {
        val activity = startMain()
        val page = openTitle(activity, "Каменный сад")
        val info = page.childFragmentManager.fragments.first { it is MediaDetailFragment }
        waitFor("the genres", activity) { "Приключения" in texts(info.requireView()) }
        // The genre's chip opens the catalog filtered by it: of the manga, only this title is an adventure
        clickText(info.requireView(), "Приключения")
        waitFor("the catalog by the genre", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).none { it is BookmarkFragment } &&
                texts(activity.window.decorView).let { "Каменный сад" in it && "Река огней" !in it && "Бумажный журавль" !in it }
        }
    }

    /** The description's section of similar titles. */
    private fun similarPanel(info: Fragment): ListPanelBinding =
        holders(views(info.requireView()).filterIsInstance<RecyclerView>().first()).first { (it.item as? ExpandableSection)?.header == "Похожее" }.binding as ListPanelBinding

    /** The similar titles' cards laid out, by the title each shows. */
    private fun similarCards(info: Fragment): List<Pair<String, CardBinding>> =
        runCatching { holders(similarPanel(info).recyclerView) }.getOrDefault(emptyList())
            .filter { it.binding is CardBinding }.map { (it.item as MediaEntry).media.name to it.binding as CardBinding }

    private fun holders(list: RecyclerView): List<AdapterDelegateViewBindingViewHolder<*, *>> =
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *> }

    companion object {
        /** Opens the catalog tab and the title card named [name]: the title page. */
        fun StandInTest.openTitle(activity: MainActivity, name: String): BookmarkFragment {
            (activity.binding as DrawerHomeBinding).bottomNav.selectedItemId = R.id.tab_catalog
            waitFor("the catalog's titles", activity) { shown(activity, name) }
            clickText(activity.window.decorView, name)
            waitFor("the title page", activity) { fragments(activity).any { it is BookmarkFragment && it.isResumed } }
            val page = fragments(activity).single { it is BookmarkFragment } as BookmarkFragment
            // The page's title, chapters and description blocks are loaded (the last one, the rating block, ends the load)
            waitFor("the loaded title page", activity) { page.viewModel.loadJob?.isCompleted == true }
            return page
        }
    }

}
