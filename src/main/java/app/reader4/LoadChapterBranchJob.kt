/*
 * Fetches a title's details off the main thread, then queues a download of one chapter on a given
 * branch through the reader's download manager. The details come back as a ChapterFilter and
 * become the root that the download request is started with. Before the request is built, the
 * chapter's itemNumber is set to its position in the reader's chapter list. When the details are
 * missing, the user gets a toast and onDone is called; the success path does not call onDone here.
 */
package app.reader4

import branch.BranchChapter
import app.click.SwitchingLambda
import details.ChapterFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import sources.SiteConfig
import api.SourceResolver

class LoadChapterBranchJob(
    private val reader: ReaderViewModel,
    private val onDone: SwitchingLambda,
    private val chapter: Chapter,
    private val branch: Branch,
) {
    suspend fun run() {
        // FetchDetailsJob is the coroutine block run on Dispatchers.IO, so run() suspends until it
        // returns.
        val withContext = withContext(Dispatchers.IO, FetchDetailsJob(reader))
        val rootNode = withContext as ChapterFilter?
        if (rootNode != null) {
            val chapters = reader.getChapters()
            // For a loaded list [A, B, C] and chapter B, index is 1. A chapter not in the list, or
            // a list that is null, keeps its own itemNumber.
            val index = if (chapters != null) {
                chapters.indexOf(chapter).takeIf { it != -1 } ?: chapter.itemNumber
            } else {
                chapter.itemNumber
            }
            chapter.itemNumber = index

            val siteConfig = SourceResolver.getSiteConfig(reader.media.sourceId)
            val downloadManager = reader.downloadManager

            // TITLE sources get a title request with force set. All other sources get a chapter
            // request that names the download server chosen in preferences.
            when (siteConfig) {
                SiteConfig.TITLE -> {
                    val builder = downloadManager.titleRequest()
                    val items = builder.items
                    val wrapper = BranchChapter(null, chapter)
                    items.add(wrapper)
                    builder.branch = branch
                    builder.force = true
                    builder.start(rootNode)
                }
                else -> {
                    val builder = downloadManager.chapterRequest()
                    val items = builder.items
                    val wrapper = BranchChapter(null, chapter)
                    items.add(wrapper)
                    builder.branch = branch
                    builder.server = reader.prefs.downloadServer().value.id
                    builder.start(rootNode)
                }
            }
        } else {
            val sender = reader.getEventSender()
            val msg = Toast.create("Не удалось получить детали тайтла.")
            sender.emit(msg)
            onDone.invoke()
        }
    }
}
