/*
 * Starts a chapter request for one chapter from a chapter list, and only when kind is 9. Other
 * kind values do nothing. It casts the three held values to a ChapterListFragment, a Chapter and
 * an optional Branch. It then fixes the chapter's position and starts a manga or novel request
 * from the view model's downloads. The resulting job is stored as the view model's openJob.
 */
package app.ui.click

import chapter.ChapterSettings
import chapters.ChapterListFragment
import media.MediaType
import mediainfo.MediaInfo
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import tasks.ChapterTask

/**
 * Runnable whose work is chosen by [kind]; [first], [second] and [third] hold the values that work needs.
 */
class ReaderPageUpdateCallback : Runnable {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }



    override fun run() {
        when (kind) {
            9 -> {
                val fragment = first as ChapterListFragment
                val chapter = second as Chapter
                val viewModel = fragment.viewModel
                val openJob = viewModel.openJob
                // The whole step is skipped while an earlier openJob is still active, so a second
                // request is not started while one runs. A null or finished job lets a new one
                // start.
                if (openJob == null || !openJob.isActive) {
                    val chapters = viewModel.chapters.value as List<*>?
                    val position: Int
                    if (chapters != null) {
                        // The position is the chapter's index in the current list. For example, a
                        // chapter found at index 3 gets 3. When indexOf gives -1, or the list is
                        // null, the chapter keeps its stored position.
                        val indexOf = chapters.indexOf(chapter)
                        var index: Int? = indexOf
                        if (indexOf == -1) {
                            index = null
                        }
                        position = index ?: chapter.position
                    } else {
                        position = chapter.position
                    }
                    chapter.position = position
                    val media = viewModel.media
                    val branch = third as Branch?
                    val downloads = viewModel.downloads
                    val job = when (viewModel.mediaType) {
                        MediaType.MANGA -> {
                            val request = downloads.mangaRequest()
                            request.tasks.add(ChapterTask(null, chapter))
                            request.branch = branch
                            request.includeImages = true
                            // The !! throws if media holds no value yet.
                            request.start(media.value!! as MediaInfo)
                        }
                        else -> {
                            val request = downloads.novelRequest()
                            request.tasks.add(ChapterTask(null, chapter))
                            request.branch = branch
                            // Manga requests always include images, while novel requests follow
                            // the current ChapterSettings flag.
                            request.includeImages = (viewModel.preferences.settings().current() as ChapterSettings).includeImages
                            request.start(media.value!! as MediaInfo)
                        }
                    }
                    // Storing the job here is what the activity check reads on the next run.
                    viewModel.openJob = job
                }
            }
        }
    }

}
