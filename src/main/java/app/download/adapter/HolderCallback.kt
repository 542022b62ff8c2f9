/*
 * Adapts a recycler view holder to a one-argument callback that always returns Unit. Type 0 binds
 * a DownloadState on an ActiveDownloadViewHolder, and types 1 and 3 bind a ChapterDownloadState on
 * the two chapter holders. Type 2 and any other code treat the argument as an Int progress,
 * setting both the animated indicator and the item. A mismatched holder or argument type throws
 * ClassCastException.
 */
package app.download.adapter

import androidx.recyclerview.widget.RecyclerView
import app.chapters.ui.ChapterViewHolder
import app.chapters.ui.ChapterViewHolder2
import app.download.ChapterDownloadState
import app.download.DownloadState

class HolderCallback(
    val holder: RecyclerView.ViewHolder,
    val type: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> (holder as ActiveDownloadViewHolder).bindState(p1 as DownloadState)
            1 -> (holder as ChapterViewHolder).bindInfo(p1 as ChapterDownloadState)
            2 -> (holder as ChapterViewHolder).let { holder ->
                p1 as Int
                holder.binding.progressIndicator.setProgressCompat(p1, true)
                holder.getItem().progress = p1
            }
            3 -> (holder as ChapterViewHolder2).bindDownloadInfo(p1 as ChapterDownloadState)
            else -> (holder as ChapterViewHolder2).let { holder ->
                p1 as Int
                holder.getItem().progress = p1
                holder.binding.progressIndicator.setProgressCompat(p1, true)
            }
        }
        return Unit
    }
}
