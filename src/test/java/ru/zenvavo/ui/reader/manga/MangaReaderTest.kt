package ru.zenvavo.ui.reader.manga

import android.content.pm.Signature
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
import reader2.ReaderIntentBuilder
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
}
