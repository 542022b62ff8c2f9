package ru.zenvavo.ui.reader.manga

import android.content.pm.Signature
import android.content.Intent
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.reader.adapter2.ReaderTapFragment
import ui.reader.adapter.PageWrapper
import androidx.viewpager2.widget.ViewPager2
import app.context.ContextHolder
import app.reader.adapter2.ReaderPagerFragment
import app.ui.binding.PagerFrameBinding
import app.ui.binding.ReaderScreenBinding
import org.junit.Assert.assertTrue
import org.junit.Assert.assertArrayEquals
import java.io.File
import androidx.lifecycle.SavedStateHandle
import app.di.ModuleComponent
import app.content.MediaItem2
import app.reader5.ReaderViewModel
import content.chapter.items.PagedChapter
import org.junit.Assert.assertEquals
import android.content.pm.SigningInfo
import app.comments2.intent
import app.search.SearchType
import app.search.model.SearchMediaItem
import app.search.model.SearchSection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import reader2.ReaderIntentBuilder
import ui.reader.adapter.EndTitle
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

// J12: read a manga chapter (the reader intent the app builds for a title's first chapter)
class MangaReaderTest : StandInTest() {

    /** The manga reader's view model, made as the reader screen makes it, on "Stone"'s first chapter with its 4 pages loaded. */
    private fun openStoneReader(): ReaderViewModel {
        startMain()
        val extras = readerIntent("manga?q=Stone").extras!!
        val handle = SavedStateHandle(extras.keySet().associateWith { @Suppress("DEPRECATION") extras.get(it) })
        val viewModel = ModuleComponent(component, null, handle).handlerH.get() as ReaderViewModel
        waitFor("the first chapter's pages") { (viewModel.chapterLoader.cache.get(11L) as? PagedChapter)?.pages?.size == 4 }
        return viewModel
    }

    private fun readerIntent(query: String) = runBlocking<Pair<Media, List<Chapter>>> {
        val apis = component.libraryApiProvider.get()
        val media = (apis.mediaApi.fetchCatalog(api.SourceResolver.defaultSource.siteId, query, SearchType.MEDIA)!!.first
            .filterIsInstance<SearchSection>().flatMap { it.items }.filterIsInstance<SearchMediaItem>().first()).media
        media to apis.chapterApiClient.loadChapters(media.slugUrl, media.model, null)!!
    }.let { (media, chapters) ->
        ReaderIntentBuilder(app, media, MangaReaderActivity::class.java).apply { putChapter(chapters.first()) }.intent
    }

    /** The reader checks the app's signing certificate: a build signed with another key does not open it. */
    @Test
    fun readerRefusesBuildSignedWithAnotherKey() {
        startMain()
        val signing = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(signing).setSignatures(arrayOf(Signature(ByteArray(32) { it.toByte() })))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signing
        val intent = readerIntent("manga?q=Stone")
        assertThrows(NoWhenBranchMatchedException::class.java) {
            Robolectric.buildActivity(MangaReaderActivity::class.java, intent).setup()
        }
    }

    /**
     * The manga reader's view model, made by the app's view-model component from the reader intent as the
     * reader's Hilt factory makes it: the chapter's pages come from the stand-in, a page change moves the
     * position, the next chapter (the end card's button) loads its own pages.
     */
    @Test
    fun readerLoadsPagesAndNextChapter() {
        val viewModel = openStoneReader()
        viewModel.openPage(null, -1L, 0L, 3)
        waitFor("page 3") { viewModel.uiState.value?.position == 3 }
        val chapters = viewModel.getChapters()!!
        viewModel.openChapter(chapters[chapters.indexOfFirst { it.id == 11L } + 1])
        waitFor("the next chapter's pages") { (viewModel.chapterLoader.cache.get(12L) as? PagedChapter)?.pages?.size == 3 }
        assertEquals(12L, viewModel.getCurrentChapterId())
    }

    /**
     * Turning pages and leaving the reader (its onPause: saveProgress) writes the chapter and page into
     * the reading history the home feed's history section reads back.
     */
    @Test
    fun pageTurnsAreSavedToReadingHistory() {
        val viewModel = openStoneReader()
        viewModel.openPage(null, -1L, 0L, 1)
        viewModel.openPage(null, -1L, 0L, 2)
        waitFor("page 2") { viewModel.uiState.value?.position == 2 }
        viewModel.saveProgress()
        val history = component.historyLocalSourceProvider.get()
        var saved: MediaItem2? = null
        waitFor("the history row") {
            saved = runBlocking { history.getHistory(viewModel.media.sourceId) }.filterIsInstance<MediaItem2>().firstOrNull()
            saved != null
        }
        assertEquals(viewModel.media.slugUrl, saved!!.slugUrl)
        assertEquals(11L, saved!!.chapterId)
        assertEquals(2, saved!!.pages)
    }

    /**
     * The real reader screen from the reader intent. The test begins behind the signature check by its own
     * call: it hands the activity a ContextHolder whose result it has settled before the screen is created.
     */
    private fun openStoneScreen(): MangaReaderActivity {
        startMain()
        val controller = Robolectric.buildActivity(MangaReaderActivity::class.java, readerIntent("manga?q=Stone"))
        controller.get().injected = true
        controller.get().appChecker = ContextHolder(app).also {
            ContextHolder::class.java.getDeclaredField("isVerified").apply { isAccessible = true }.set(it, lazyOf(true))
        }
        return controller.setup().get()
    }

    /**
     * The reader screen shows the chapter's pages in its pager with the first page's image loaded from the
     * stand-in and, under the page, the page's comments by two users; the bottom bar reads "1 / 4" and opens the
     * page slider, the app bar names the chapter, its "Ещё" opens the page's menu (share, and save twice) and a long press on
     * its title the chapter's details. The chapter-end page shows the like the user gave before and a tap
     * takes it back on the stand-in; its next button opens the next chapter, also after a swipe back onto it.
     * Then the note editor, and the settings sheet, where right-to-left is picked.
     */
    @Test
    fun readerScreenShowsPagesEndPageAndSettings() {
        val site = api.SourceResolver.defaultSource.siteId
        signIn("translator")
        runBlocking { apiClient.commentRepository.createComment(site, 11, "chapter", richText("Первая страница хороша"), null, 1) }
        signIn()
        runBlocking { apiClient.commentRepository.createComment(site, 11, "chapter", richText("Согласен"), null, 1) }
        runBlocking { component.libraryApiProvider.get().chapterApiClient.likeChapter(11, app.authManager.token!!.accessToken) }
        val activity = openStoneScreen()
        lateinit var pager: ViewPager2
        lateinit var fragment: ReaderPagerFragment
        waitFor("the pager with the 4 pages and the end page", activity) {
            (activity.supportFragmentManager.primaryNavigationFragment as? ReaderPagerFragment)?.also { fragment = it }?.view != null &&
                fragment.pageAdapter?.items?.getOrNull(4) is EndTitle
        }
        pager = (fragment.binding as PagerFrameBinding).pager
        val page = (activity.viewModel.chapterLoader.cache.get(11L) as PagedChapter).pages.first()
        val chapter = activity.viewModel.getCurrentChapter()!!
        waitFor("the first page's image", activity) { File(app.cacheDir, "pages/" + page.id).length() > 0 }
        idle()
        assertTrue(views(pager).none { it.id == ru.zenvavo.R.id.errorTextView && it.isShown })

        // The bottom bar counts the chapter's pages, and its page text opens the page slider
        val screen = activity.binding as ReaderScreenBinding
        assertEquals("1 / 4", screen.bottomBar.textViewPage.text.toString())
        screen.bottomBar.textViewPage.performClick()
        waitFor("the page slider", activity) { activity.supportFragmentManager.findFragmentByTag("PageSliderSheet")?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("PageSliderSheet") as DialogFragment).dismiss()

        // The app bar: the title with its chapter under it; "Ещё" opens the page's menu, whose share hands the page on
        assertTrue(texts(screen.appBar).toString(), texts(screen.appBar).containsAll(listOf("Каменный сад", "Том 1 Глава 1")))
        screen.appBar.optionsButton.performClick()
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("MenuBottomSheet") as DialogFragment
        assertTrue(texts(menu.requireView()).containsAll(listOf("Страница 1", "Поделиться", "Сохранить на устройство")))
        clickText(menu.requireView(), "Поделиться")
        var shared: Intent? = null
        waitFor("the page shared", activity) { shadowOf(activity).nextStartedActivity?.also { shared = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        // Its "Сохранить на устройство" copies the page into Pictures/LibApp (storage mounted) and says so, a second time too
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val pictures = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LibApp")
        repeat(2) {
            ShadowToast.reset()
            screen.appBar.optionsButton.performClick()
            idle()
            clickText((activity.supportFragmentManager.findFragmentByTag("MenuBottomSheet") as DialogFragment).requireView(), "Сохранить на устройство")
            waitFor("the page saved", activity) { ShadowToast.getTextOfLatestToast() == "Страница сохранена." }
            assertArrayEquals(File(app.cacheDir, "pages/" + page.id).readBytes(), pictures.listFiles()!!.single().readBytes())
        }
        // A long press on the title shows the chapter's details
        screen.appBar.infoView.performLongClick()
        idle()
        val details = activity.supportFragmentManager.findFragmentByTag("CurrentChapterInfoSheet") as DialogFragment
        assertTrue(texts(details.requireView()).contains("Начало"))
        details.dismiss()

        // Under the page, its comments: scrolled down to, they load and show as text under their header
        val pageList = views(pager).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first { it !== pager.getChildAt(0) && it.isShown }
        pageList.scrollBy(0, pageList.height)
        waitFor("the page's comments", activity) {
            pageList.scrollBy(0, pageList.height)
            texts(pageList).containsAll(listOf("Первая страница хороша", "Согласен"))
        }
        // Back up to the row under the page: the comments' header, with its rules, above the comments
        fun top(text: String) = IntArray(2).also { find(pageList, text)!!.getLocationOnScreen(it) }[1]
        pageList.scrollToPosition(1)
        waitFor("the comments' header", activity) { top("Правила") < top("Согласен") }

        pager.setCurrentItem(4, false)
        waitFor("the chapter-end page", activity) { pager.currentItem == 4 && texts(pager).any { it == "Конец " + chapter.number + " главы" } }
        // The team's row links to its Twitter
        assertTrue(texts(pager).toString(), "Twitter" in texts(pager))

        // The end page's like card shows the like given before; a tap takes it back on the stand-in
        fun card() = views(pager).first { it.id == ru.zenvavo.R.id.card_view && it.isShown }
        fun likes() = views(card()).first { it.id == ru.zenvavo.R.id.likes_count_text } as TextView
        fun likeIcon() = shadowOf((views(card()).first { it is ImageView } as ImageView).drawable).createdFromResId
        assertEquals("1", likes().text.toString())
        assertEquals(ru.zenvavo.R.drawable.ic_like_filled, likeIcon())
        card().performClick()
        fun liked() = runBlocking {
            network.ApiClient(component.httpClientProvider.get(), app.authManager)
                .fetchObject("/manga/" + activity.viewModel.media.slugUrl + "/chapter?volume=" + chapter.volume + "&number=" + chapter.number, site)
        }!!.getJSONObject("data").getString("is_liked") == "true"
        waitFor("the chapter's like taken back on the stand-in", activity) { !liked() }
        waitFor("the card unliked", activity) { likes().text.toString() == "0" && likeIcon() == ru.zenvavo.R.drawable.ic_like }

        // The end page's next button opens the next chapter; swiped back onto this end page, it opens that chapter again
        fun onChapter(id: Long) = activity.viewModel.getCurrentChapterId() == id &&
            (fragment.pageAdapter?.items?.getOrNull(pager.currentItem) as? PageWrapper)?.item?.page?.chapterId == id
        views(pager).first { it.id == ru.zenvavo.R.id.constraint_layout2 && it.isShown }.performClick()
        waitFor("the next chapter", activity) { onChapter(12L) }
        pager.setCurrentItem(pager.currentItem - 1, false)
        waitFor("the first chapter's end page again", activity) { texts(pager).any { it == "Конец 1 главы" } }
        views(pager).first { it.id == ru.zenvavo.R.id.constraint_layout2 && it.isShown }.performClick()
        waitFor("the second chapter again", activity) { onChapter(12L) && screen.bottomBar.textViewPage.text.toString() == "1 / 3" }

        // The app bar's notes button opens the note editor on the reader's own router
        assertEquals("Заметки", (activity.binding as ReaderScreenBinding).appBar.notesButton.text.toString())
        (activity.binding as ReaderScreenBinding).appBar.notesButton.performClick()
        waitFor("the note editor", activity) { fragments(activity).any { it is app.notes.NotesFragment && it.isResumed } }

        // The settings sheet offers the reading modes: right-to-left turns the pages the other way
        (activity.binding as ReaderScreenBinding).bottomBar.settingsButton.performClick()
        waitFor("the settings sheet", activity) { activity.supportFragmentManager.findFragmentByTag("MangaReaderSettingsSheet")?.view?.isShown == true }
        val sheet = activity.supportFragmentManager.findFragmentByTag("MangaReaderSettingsSheet")!!
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Слева направо", "Справа налево", "Вертикально", "Вебтун")))
        clickText(sheet.requireView(), "Справа налево")
        waitFor("the right-to-left reader", activity) { activity.supportFragmentManager.primaryNavigationFragment is ReaderTapFragment }
    }
}
