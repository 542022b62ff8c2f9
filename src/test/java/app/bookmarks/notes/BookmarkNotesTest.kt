package app.bookmarks.notes

import android.view.View
import android.widget.EditText
import app.notes.NotesFragment
import app.search.SearchType
import app.search.model.SearchMediaItem
import app.search.model.SearchSection
import ru.zenvavo.feature.media.data.Media
import app.ui.binding.ReaderScreenBinding
import org.robolectric.Robolectric
import app.comments2.intent
import org.robolectric.shadows.ShadowDialog
import reader2.ReaderIntentBuilder
import ru.zenvavo.ui.reader.book.BookReaderActivity
import api.SourceResolver
import app.bookmarks.BookmarkApi
import app.notes.dto.NoteDto
import app.notes.dto.SaveNotesRequestDto
import app.ui.binding.DrawerHomeBinding
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto

// J19: notes on bookmarks: notes saved on a bookmarked title's chapters show in the bookmark's notes sheet, which counts them (row notes button, chapter row tapped open)
class BookmarkNotesTest : StandInTest() {

    @Test
    fun bookmarkNotesSheetShowsTheNote() {
        signIn()
        val site = SourceResolver.defaultSource.siteId
        val api = BookmarkApi(network.ApiClient(component.httpClientProvider.get(), app.authManager))
        runBlocking {
            // What the reader's note editor sends (SaveNotesCoroutine) for chapters 1 and 2 of a bookmarked title
            val bookmark = api.addBookmark(site, BookmarkRequestDto(BookmarkRequestDto.Bookmark(1), "river-of-lights", "manga"), null)
            api.addNote(site, SaveNotesRequestDto(bookmark.id, "manga_bookmark", listOf(NoteDto("1", "Перечитать финал")), 21, "chapter", "1", "1"))
            api.addNote(site, SaveNotesRequestDto(bookmark.id, "manga_bookmark", listOf(NoteDto("1", "Сравнить со второй")), 22, "chapter", "1", "2"))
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
        waitFor("the chapter rows of the notes", main) { list.childCount == 2 && texts(list).isNotEmpty() }
        // The sheet counts the title's notes
        assertTrue(texts(sheet.requireView()).toString(), "Заметок: 2" in texts(sheet.requireView()))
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

    /**
     * In the book reader, on a bookmarked chapter, the app bar's notes button opens the note editor of the
     * chapter: a note written there is saved to the stand-in, shows again when the editor is opened anew
     * (reloaded from the stand-in), is edited there, and its delete button removes it from the stand-in.
     */
    @Test
    fun readerNotesButtonWritesEditsAndDeletesTheNote() {
        signIn()
        startMain()
        val site = SourceResolver.defaultSource.siteId
        val (media, reader) = openBookReader()
        (reader.binding as ReaderScreenBinding).bottomBar.bookmarkButton.performClick()
        waitFor("the chapter bookmarked", reader) { shown(reader, "Закладка добавлена") }
        val api = BookmarkApi(network.ApiClient(component.httpClientProvider.get(), app.authManager))
        fun storedNotes() = runBlocking {
            val bookmark = runCatching { reader.viewModel.bookmarksRepository.getBookmark(media) }.getOrNull() ?: return@runBlocking emptyList()
            api.getNotesPage(1, bookmark.id, site, media.model + "_bookmark").items.flatMap { it.notes }.map { (it as NoteDto).text }
        }

        // Written and saved
        var editor = openEditor(reader)
        waitFor("the note's text field", reader) { views(editor.requireView()).any { it is EditText && it.isShown } }
        views(editor.requireView()).filterIsInstance<EditText>().last().apply { requestFocus(); setText("Перечитать финал") }
        editor.editorBinder.value.saveButton.performClick()
        waitFor("the note on the stand-in", reader) { storedNotes() == listOf("Перечитать финал") }
        // The reader hears the save
        waitFor("the reader's saved toast", reader) { shown(reader, "Заметка сохранена") }

        // Opened anew: the saved note shows, then edited and saved again
        fun closeEditor(editor: NotesFragment) {
            idle()
            if (editor.isResumed) reader.onBackPressedDispatcher.onBackPressed()
            waitFor("the editor closed", reader) { !editor.isResumed }
        }
        closeEditor(editor)
        editor = openEditor(reader)
        waitFor("the saved note in the editor", reader) { views(editor.requireView()).any { it is EditText && it.text.toString() == "Перечитать финал" } }
        // The note's row button removes it
        assertTrue("Удалить" in texts(editor.requireView()))
        views(editor.requireView()).filterIsInstance<EditText>().first { it.text.toString() == "Перечитать финал" }.apply { requestFocus(); setText("Перечитать эпилог") }
        editor.editorBinder.value.saveButton.performClick()
        waitFor("the edited note on the stand-in", reader) { storedNotes() == listOf("Перечитать эпилог") }

        // Deleted with the editor's delete button, confirmed
        closeEditor(editor)
        editor = openEditor(reader)
        waitFor("the delete button", reader) { editor.editorBinder.value.deleteButton.isShown }
        editor.editorBinder.value.deleteButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the note gone from the stand-in", reader) { storedNotes().isEmpty() }
    }

    /**
     * In the book reader, on a title without a bookmark, the first note saved makes the bookmark; the reader hears
     * of it, so the editor opened again shows the note.
     */
    @Test
    fun readerFirstNoteWithoutBookmarkShowsAgainInTheEditor() {
        // A user of its own, so the title has no bookmark whatever the other tests left
        signIn("editor")
        startMain()
        val (_, reader) = openBookReader()
        val editor = openEditor(reader)
        waitFor("the note's text field", reader) { views(editor.requireView()).any { it is EditText && it.isShown } }
        // The note's chapter field asks for the chapter
        assertEquals("Укажите главу", views(editor.requireView()).filterIsInstance<EditText>().first { it.id == ru.zenvavo.R.id.edit_text_2 }.hint.toString())
        views(editor.requireView()).filterIsInstance<EditText>().last().apply { requestFocus(); setText("Первая заметка") }
        editor.editorBinder.value.saveButton.performClick()
        waitFor("the editor closed", reader) { !editor.isResumed }
        val again = openEditor(reader)
        waitFor("the first note in the editor", reader) { views(again.requireView()).any { it is EditText && it.text.toString() == "Первая заметка" } }
    }

    /** The book reader on the first chapter of the book "North Road", as the reader intent the app builds opens it. */
    private fun openBookReader(): Pair<Media, BookReaderActivity> {
        val apis = component.libraryApiProvider.get()
        val media = runBlocking {
            (apis.mediaApi.fetchCatalog(SourceResolver.defaultSource.siteId, "book?q=North", SearchType.MEDIA)!!.first
                .filterIsInstance<SearchSection>().flatMap { it.items }.filterIsInstance<SearchMediaItem>().first()).media
        }
        val chapters = runBlocking { apis.chapterApiClient.loadChapters(media.slugUrl, media.model, null)!! }
        val intent = ReaderIntentBuilder(app, media, BookReaderActivity::class.java).apply { putChapter(chapters.first()) }.intent
        val reader = Robolectric.buildActivity(BookReaderActivity::class.java, intent).setup().get()
        waitFor("the chapter's text", reader) { shown(reader, "Туман лёг на дорогу.") }
        return media to reader
    }

    /** Taps the reader's notes button and returns the note editor once it shows. */
    private fun openEditor(reader: BookReaderActivity): NotesFragment {
        assertEquals("Заметки", (reader.binding as ReaderScreenBinding).appBar.notesButton.text.toString())
        (reader.binding as ReaderScreenBinding).appBar.notesButton.performClick()
        lateinit var editor: NotesFragment
        waitFor("the note editor", reader) {
            (fragments(reader).lastOrNull { it is NotesFragment && it.isResumed } as NotesFragment?)?.also { editor = it } != null
        }
        idle()
        return editor
    }

    private fun View.findViewsWithId(id: Int): List<View> =
        listOfNotNull(takeIf { it.id == id }) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsWithId(id) } } ?: emptyList())
}
