package app.bookmarks3

import android.os.Looper
import api.SourceResolver
import app.bookmarks.BookmarkApi
import app.ui.binding.DrawerHomeBinding
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.ui.main.MainActivity
import java.time.Duration

// J17: the bookmarks tab: the signed-in user's folders as tabs, a folder's page lists its titles, a tap on the shown
// folder's tab takes its list back to the top
class BookmarksTabTest : StandInTest() {

    private val site get() = SourceResolver.defaultSource.siteId

    /** Puts [slug] into the user's folder named [folder] through the app's own bookmark API, as the title page does. */
    private fun bookmark(slug: String, folder: String) = runBlocking {
        val api = BookmarkApi(network.ApiClient(component.httpClientProvider.get(), app.authManager))
        val id = api.getFolders(1, site)!!.first { it.name == folder }.id
        api.addBookmark(site, BookmarkRequestDto(BookmarkRequestDto.Bookmark(id), slug, "manga"), null)
    }

    /** Opens the bookmarks tab once the signed-in user is loaded; returns its folder tabs. */
    private fun openBookmarks(main: MainActivity): TabLayout {
        waitFor("the signed-in user", main) { app.authManager.user != null }
        (main.binding as DrawerHomeBinding).bottomNav.selectedItemId =
            main.resources.getIdentifier("tab_bookmarks", "id", main.packageName)
        return main.findViewById(ru.zenvavo.R.id.tab_layout)
    }

    private fun TabLayout.select(name: String) =
        getTabAt((0 until tabCount).first { name in getTabAt(it)!!.text.toString() })!!.select()

    @Test
    fun foldersAndTheirTitles() {
        signIn()
        bookmark("river-of-lights", "В планах")
        bookmark("paper-crane", "Любимые")
        val main = startMain()
        val tabs = openBookmarks(main)
        waitFor("the folder tabs", main) { (0 until tabs.tabCount).any { "Любимые" in tabs.getTabAt(it)!!.text.toString() } }
        waitFor("the first folder, all bookmarks, in the default order (by name, descending)", main) { shown(main, "Река огней") }
        // A list row shows no buttons that do nothing
        check(!shown(main, "Открыть") && !shown(main, "В избранное")) { texts(main.window.decorView).toString() }
        // A row's folder button opens the folder sheet, whose new-folder field says what it takes
        clickText(main, "Выбрать папку")
        val folderSheet = fragments(main).filterIsInstance<app.bookmarks4.FolderSelectSheet>().single()
        check("${folderSheet.dialog!!.findViewById<android.widget.EditText>(ru.zenvavo.R.id.edit_text_2).hint}" == "Название папки")
        folderSheet.dismiss()
        idle()
        tabs.select("В планах")
        waitFor("the bookmarked title in its folder", main) { shown(main, "Река огней") && !shown(main, "Бумажный журавль") }
        tabs.select("Любимые")
        waitFor("the title of the last folder", main) { shown(main, "Бумажный журавль") && !shown(main, "Река огней") }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun sortPickedInTheOptionsSheet() {
        signIn()
        bookmark("stone-garden", "В планах")
        bookmark("glass-tower", "В планах")
        val main = startMain()
        openBookmarks(main)
        fun above(first: String, second: String) = texts(main.window.decorView).let { t ->
            t.indexOfFirst { first in it }.let { i -> i >= 0 && i < t.indexOfFirst { second in it } }
        }
        waitFor("both titles", main) { shown(main, "Каменный сад") && shown(main, "Стеклянная башня") }
        val before = above("Каменный сад", "Стеклянная башня")
        // The toolbar's options button opens the sheet; the Russian-name sort reorders the list from the server
        val toolbar = fragments(main).filterIsInstance<BookmarkFoldersFragment>().first().binding.toolbar
        views(toolbar.actionContainer).last { it.hasOnClickListeners() }.performClick()
        idle()
        val sheet = fragments(main).first { it is app.pages.ui.SectionsFragment } as androidx.fragment.app.DialogFragment
        // The first section names the layout it picks
        check(find(sheet.dialog!!.window!!.decorView, "Вид") != null && find(sheet.dialog!!.window!!.decorView, "Фильтр") == null)
        find(sheet.dialog!!.window!!.decorView, "По названию (А-Я)")!!.performClick()
        waitFor("the other order", main) { shown(main, "Каменный сад") && shown(main, "Стеклянная башня") && above("Стеклянная башня", "Каменный сад") == before }
        // The tile layout: each cover card's preview button is labelled for the title page it opens
        views(toolbar.actionContainer).last { it.hasOnClickListeners() }.performClick()
        idle()
        find((fragments(main).last { it is app.pages.ui.SectionsFragment } as androidx.fragment.app.DialogFragment).dialog!!.window!!.decorView, "Плиткой")!!.performClick()
        waitFor("the cover cards' title-page button", main) { shown(main, "К тайтлу") }
    }

    @Test
    fun tappingTheShownFolderTabScrollsItsListToTheTop() {
        signIn()
        for (slug in listOf("stone-garden", "river-of-lights", "paper-crane", "north-road", "glass-tower")) bookmark(slug, "В планах")
        val main = startMain()
        val tabs = openBookmarks(main)
        waitFor("the folder tabs", main) { (0 until tabs.tabCount).any { "В планах" in tabs.getTabAt(it)!!.text.toString() } }
        tabs.select("В планах")
        waitFor("the folder's titles", main) { shown(main, "Каменный сад") }
        val list = fragments(main).filterIsInstance<app.catalog.fragment.CatalogFragment>().single { it.isResumed }.recyclerView
        // Five titles fit the list's cache of scrolled-off rows; without it, as in a longer folder, a row
        // scrolled off is bound again at once for another position
        list.setItemViewCacheSize(0)
        list.scrollBy(0, 100_000)
        waitFor("the list scrolled down", main) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.canScrollVertically(-1)
        }
        // Only the first row has the list's top spacing and only the last its bottom one, also in recycled rows
        fun spacedRows() = (0 until list.childCount).map(list::getChildAt).all { row ->
            val position = list.getChildAdapterPosition(row)
            (row.paddingTop != 0) == (position == 0) && (row.paddingBottom != 0) == (position == list.adapter!!.itemCount - 1)
        }
        check(spacedRows())
        val shown = (0 until tabs.tabCount).first { "В планах" in tabs.getTabAt(it)!!.text.toString() }
        tabs.getTabAt(shown)!!.view.performClick()
        waitFor("the list back at its top", main) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            !list.canScrollVertically(-1)
        }
        check(spacedRows())
    }
}
