package app.bookmarks.notes

import android.view.View
import api.SourceResolver
import app.bookmarks.BookmarkApi
import app.notes.dto.NoteDto
import app.notes.dto.SaveNotesRequestDto
import app.ui.binding.DrawerHomeBinding
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto

// J19: notes on bookmarks: a note saved on a bookmarked title's chapter shows in the bookmark's notes sheet (row notes button, chapter row tapped open)
class BookmarkNotesTest : StandInTest() {

    @Test
    fun bookmarkNotesSheetShowsTheNote() {
        signIn()
        val site = SourceResolver.defaultSource.siteId
        val api = BookmarkApi(network.ApiClient(component.httpClientProvider.get(), app.authManager))
        runBlocking {
            // What the reader's note editor sends (SaveNotesCoroutine) for chapter 1 of a bookmarked title
            val bookmark = api.addBookmark(site, BookmarkRequestDto(BookmarkRequestDto.Bookmark(1), "river-of-lights", "manga"), null)
            api.addNote(site, SaveNotesRequestDto(bookmark.id, "manga_bookmark", listOf(NoteDto("1", "Перечитать финал")), 21, "chapter", "1", "1"))
        }
        val main = startMain()
        waitFor("the signed-in user", main) { app.authManager.user != null }
        (main.binding as DrawerHomeBinding).bottomNav.selectedItemId =
            main.resources.getIdentifier("tab_bookmarks", "id", main.packageName)
        val tabs = main.findViewById<TabLayout>(ru.zenvavo.R.id.tab_layout)
        waitFor("the folder tabs", main) { tabs.tabCount > 1 }
        tabs.getTabAt(1)!!.select()
        waitFor("the bookmarked title", main) { shown(main, "Река огней") }
        val notesButton = main.window.decorView.findViewsWithId(ru.zenvavo.R.id.notes_button).first { it.isShown }
        notesButton.performClick()
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("tab_bookmarks")!!.childFragmentManager
            .findFragmentByTag("MediaNotesDialog") as NotesBookmarkFragment
        val list = sheet.binding.listView
        waitFor("the chapter row of the note", main) { list.childCount == 1 }
        // A tap on the chapter row shows its notes
        list.getChildAt(0).performClick()
        waitFor("the note in the notes sheet", main) { texts(sheet.requireView()).any { "Перечитать финал" in it } }
    }

    @Test
    fun emptyNoteIsRefusedWithTheServersMessage() {
        signIn()
        val site = SourceResolver.defaultSource.siteId
        val api = BookmarkApi(network.ApiClient(component.httpClientProvider.get(), app.authManager))
        val error = runBlocking {
            val bookmark = api.addBookmark(site, BookmarkRequestDto(BookmarkRequestDto.Bookmark(2), "stone-garden", "manga"), null)
            runCatching { api.addNote(site, SaveNotesRequestDto(bookmark.id, "manga_bookmark", listOf(NoteDto("1", " ")), 11, "chapter", "1", "1")) }
        }.exceptionOrNull()
        assertEquals("Заметка не может быть пустой", (error as app.errors.ApiException).toast.message)
    }

    private fun View.findViewsWithId(id: Int): List<View> =
        listOfNotNull(takeIf { it.id == id }) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsWithId(id) } } ?: emptyList())
}
