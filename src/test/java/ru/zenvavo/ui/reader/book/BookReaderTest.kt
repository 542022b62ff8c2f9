package ru.zenvavo.ui.reader.book

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.comments2.intent
import app.content.MediaItem2
import app.pages.ui.ItemListView
import app.reader3.BookReaderFragment
import databinding.progressView
import app.search.SearchType
import app.search.model.SearchMediaItem
import app.search.model.SearchSection
import app.ui.binding.ReaderScreenBinding
import com.google.android.material.slider.Slider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import reader2.ReaderIntentBuilder
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.widgets.controls.MenuItem

// J13: read a book chapter: the book reader shows the chapter's text; the reader settings change the font size
class BookReaderTest : StandInTest() {

    /** The controller of the reader [openFirstChapter] opened. */
    private lateinit var reader: ActivityController<BookReaderActivity>

    /** The book reader opened with the intent the title's chapter list builds for the first chapter of "North Road". */
    private fun openFirstChapter(): Triple<BookReaderActivity, Media, Chapter> {
        val apis = component.libraryApiProvider.get()
        val (media, chapters) = runBlocking<Pair<Media, List<Chapter>>> {
            val media = (apis.mediaApi.fetchCatalog(api.SourceResolver.defaultSource.siteId, "book?q=North", SearchType.MEDIA)!!.first
                .filterIsInstance<SearchSection>().flatMap { it.items }.filterIsInstance<SearchMediaItem>().first()).media
            media to apis.chapterApiClient.loadChapters(media.slugUrl, media.model, null)!!
        }
        val intent = ReaderIntentBuilder(app, media, BookReaderActivity::class.java).apply { putChapter(chapters.first()) }.intent
        reader = Robolectric.buildActivity(BookReaderActivity::class.java, intent).setup()
        val activity = reader.get()
        waitFor("the chapter's text", activity) { shown(activity, "Туман лёг на дорогу.") }
        return Triple(activity, media, chapters.first())
    }

    @Test
    fun bookReaderShowsChapterTextAndFontSizeChanges() {
        startMain()
        val (activity, _, _) = openFirstChapter()
        // The app bar names the book and, under it, the chapter; a long press on them shows the chapter's details
        val appBar = (activity.binding as ReaderScreenBinding).appBar
        waitFor("the chapter in the app bar", activity) { texts(appBar).containsAll(listOf("Северная дорога", "Том 1 Глава 1")) }
        appBar.infoView.performLongClick()
        idle()
        val details = activity.supportFragmentManager.findFragmentByTag("CurrentChapterInfoSheet") as androidx.fragment.app.DialogFragment
        assertTrue(texts(details.requireView()).contains("Туман"))
        details.dismiss()
        val paragraph = "Туман лёг на дорогу."
        val before = textView(activity.window.decorView, paragraph)!!.textSize

        // Reader settings (bottom bar), then one step up on the font size slider
        (activity.binding as ReaderScreenBinding).bottomBar.settingsButton.performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BookReaderSettingsSheet")!!
        val slider = sheet.requireView().findViewById<Slider>(ru.zenvavo.R.id.s1page_line_spacing)
        val size = slider.value
        slider.requestFocus()
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
        assertEquals(size + slider.stepSize, (activity.viewModel.readerPrefs.textSize.get() as Number).toFloat())
        waitFor("the text in the larger font", activity) { textView(activity.window.decorView, paragraph)!!.textSize > before }
    }

    /**
     * The chapter's end shows the next chapter button and, under their header, the chapter's comments by two users; the
     * bottom bar's forward button opens the next chapter's text, whose end has no comments yet; at the last chapter there is no next one.
     */
    @Test
    fun forwardButtonOpensNextChapter() {
        val site = api.SourceResolver.defaultSource.siteId
        signIn("translator")
        runBlocking { apiClient.commentRepository.createComment(site, 41, "chapter", richText("Туманное начало"), null, null) }
        signIn()
        runBlocking { apiClient.commentRepository.createComment(site, 41, "chapter", richText("Жду моста"), null, null) }
        startMain()
        val (activity, _, _) = openFirstChapter()
        // At the chapter's end: the next chapter button, and the comments, as text under their header
        val fragment = activity.supportFragmentManager.primaryNavigationFragment as BookReaderFragment
        fragment.recyclerView.scrollBy(0, fragment.recyclerView.height)
        fun top(text: String) = IntArray(2).also { find(activity.window.decorView, text)!!.getLocationOnScreen(it) }[1]
        waitFor("the chapter's comments", activity) {
            texts(activity.window.decorView).containsAll(listOf("Следующая глава", "Туманное начало", "Жду моста")) && top("Правила") < top("Туманное начало")
        }
        activity.forwardButton.performClick()
        waitFor("the second chapter's text", activity) { shown(activity, "Мост скрипел под ногами.") }
        assertEquals(42L, activity.viewModel.getCurrentChapterId())
        // The next chapter's end loads its own comments too
        fragment.recyclerView.scrollBy(0, fragment.recyclerView.height)
        waitFor("the second chapter's comments", activity) { shown(activity, "Здесь пока нет комментариев") && shown(activity, "Правила") }
        assertFalse(activity.openNextChapter())
    }

    /**
     * The bottom bar's chapters button opens the title's chapter list with its chapters' rows (it crashed asking for the
     * readers' abstract view model; then its app bar took the whole screen and left the rows no height).
     */
    @Test
    fun chaptersButtonListsTheChapters() {
        startMain()
        val (activity, _, _) = openFirstChapter()
        (activity.binding as ReaderScreenBinding).bottomBar.chaptersButton.performClick()
        waitFor("the chapter list's rows", activity) { shown(activity, "Главы") && shown(activity, "Том 1 Глава") }
    }

    /**
     * Signed in, the bottom bar's bookmark button puts the chapter being read into the title's bookmark:
     * the reader says so, and the title's bookmark, read back through the app's bookmark repository,
     * stands on that chapter.
     */
    @Test
    fun bookmarkButtonBookmarksTheChapter() {
        signIn()
        startMain()
        val (activity, media, chapter) = openFirstChapter()
        (activity.binding as ReaderScreenBinding).bottomBar.bookmarkButton.performClick()
        waitFor("the reader's confirmation", activity) { shown(activity, "Закладка добавлена") }
        val saved = runBlocking { activity.viewModel.bookmarksRepository.getBookmark(media) }
        assertEquals(chapter.id, (saved.content as Chapter).id)
    }

    /**
     * Reading: the open chapter, and after the forward button the next one, is saved into the book history
     * that the home feed's history section reads back; scrolling the text moves the progress bar and the
     * saved page.
     */
    @Test
    fun readChaptersAreSavedToBookHistory() {
        startMain()
        val (activity, media, chapter) = openFirstChapter()
        val history = component.historyLocalSourceProvider.get()
        fun saved() = runBlocking { history.getHistory(media.sourceId) }.filterIsInstance<MediaItem2>().firstOrNull()
        waitFor("the first chapter in the history", activity) { saved()?.chapterId == chapter.id }
        assertEquals(media.slugUrl, saved()!!.slugUrl)

        activity.forwardButton.performClick()
        waitFor("the second chapter's text", activity) { shown(activity, "Мост скрипел под ногами.") }
        waitFor("the second chapter in the history", activity) { saved()?.chapterId == 42L }
        val fragment = activity.supportFragmentManager.primaryNavigationFragment as BookReaderFragment
        // The reader may still be placing the chapter it just showed (at its start, the bar at 0), so the
        // scroll repeats until the bar moves.
        waitFor("the reading progress", activity) {
            if (fragment.binding!!.progressView.progressState.progress == 0f) fragment.recyclerView.scrollBy(0, fragment.recyclerView.height)
            fragment.binding!!.progressView.progressState.progress > 0f
        }
        waitFor("the page read in the history", activity) { saved()?.chapterId == 42L && saved()!!.pages > 0 }
    }

    /** Turned (made again from its saved state), the reader still shows the chapter's text in one reader, not a second one on top. */
    @Test
    fun recreatedReaderKeepsOneReader() {
        startMain()
        openFirstChapter()
        reader.recreate()
        val activity = reader.get()
        waitFor("the chapter's text again", activity) { shown(activity, "Туман лёг на дорогу.") }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is BookReaderFragment })
    }

    /** The paragraph menu's list (a long press on a paragraph), rebuilt after a change, shows each row once. */
    @Test
    fun rebuiltParagraphMenuListShowsEachRowOnce() {
        val list = ItemListView(startMain())
        list.setItems(listOf(MenuItem("Закладка"), MenuItem("Копировать")))
        list.rebuild()
        list.rebuild()
        assertEquals(listOf("Закладка", "Копировать"), texts(list))
    }

    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { text in it.text.toString() }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
