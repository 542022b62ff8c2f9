package app.comments2

import android.view.View
import androidx.core.view.isVisible

/**
 * Clicks on the chapter download sheet: [kind] 0 shows or hides the download options, 1 closes the
 * sheet, 2 queues the chosen chapters for download and closes it.
 */
class ChapterSelectClickListener(private val fragment: ChapterSelectFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val options = fragment.binding!!.optionsLayout
                options.isVisible = !options.isVisible
            }
            1 -> fragment.dismiss()
            else -> {
                val media = fragment.viewModel.media
                fragment.buildChapterItems()?.forEach { item ->
                    val task = fragment.viewModel.downloadManager.createTask(media.sourceId)
                    task.chapter = task.createChapter(media, item.content, item.branch)
                    task.buildChapterList(media.slugUrl)
                }
                fragment.dismiss()
            }
        }
    }
}
