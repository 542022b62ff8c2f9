package app.ui.click

import api.ContentType
import api.SourceResolver
import app.auth2.AppPreferences
import app.download.DownloadManager
import branch.BranchChapter
import chapter.ChapterSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import media.chapters.ChapterProvider
import media.chapters.LibraryChapterProvider
import media.chapters.ServerChapterProvider
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

// Names ReaderPageUpdateCallback kind 9 (download a chapter from the reader's chapter list) uses,
// mapped onto the reader view model and the download providers.

/** The chapters of the title read (null until loaded). */
val app.reader4.ReaderViewModel.chapters: StateFlow<List<Chapter>?>
    get() = chapterLoader.chapters

val app.reader4.ReaderViewModel.downloads: DownloadManager
    get() = downloadManager

/** The content kind of the title's site. */
val app.reader4.ReaderViewModel.mediaType: ContentType
    get() = SourceResolver.getSiteConfig(media.sourceId)

val app.reader4.ReaderViewModel.preferences: AppPreferences
    get() = prefs

/** The title itself (the reader holds it directly, not in a live value). */
val Media.value: Media?
    get() = this

/** The chapter's place in the list. */
var Chapter.position: Int
    get() = itemNumber
    set(value) {
        itemNumber = value
    }

/** The download request of page-image (manga) chapters. */
fun DownloadManager.mangaRequest(): ServerChapterProvider = chapterRequest()

/** The download request of text chapters. */
fun DownloadManager.novelRequest(): LibraryChapterProvider = titleRequest()

/** The chapters the request downloads. */
val ServerChapterProvider.tasks: ArrayList<BranchChapter>
    get() = try {
        chapters
    } catch (e: UninitializedPropertyAccessException) {
        ArrayList<BranchChapter>().also { chapters = it }
    }

val LibraryChapterProvider.tasks: ArrayList<BranchChapter>
    get() = try {
        chapters
    } catch (e: UninitializedPropertyAccessException) {
        ArrayList<BranchChapter>().also { chapters = it }
    }

/**
 * Whether pictures are downloaded with the chapters. The providers have no such switch (a
 * manga chapter is its pictures; a text chapter is stored as the server gives it), so the value
 * is not kept.
 */
var ChapterProvider.includeImages: Boolean
    get() = true
    set(@Suppress("UNUSED_PARAMETER") value) {}

/**
 * Starts the download of the request's chapters of [media]: each becomes the provider's chapter
 * entry and is loaded as the title page's chapter list does it.
 */
fun ChapterProvider.start(media: Media): Job? {
    var job: Job? = null
    val list = when (this) {
        is ServerChapterProvider -> tasks
        is LibraryChapterProvider -> tasks
        else -> emptyList()
    }
    for (task in list) {
        chapter = createChapter(media, task.content, task.branch)
        job = buildChapterList(media.slugUrl)
    }
    return job
}

/** The chapter download settings. */
fun AppPreferences.settings(): AppPreferences = this

fun AppPreferences.current(): ChapterSettings = ChapterSettings(true)
