/*
 * Adapts a download event for an ItemViewHolder row: kind 0 reads the argument as a
 * ChapterDownloadState, any other kind as an Int progress value.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.download.ChapterDownloadState
import app.menus.EntityDownloadCallback

class HolderUpdater(
        val holder: RecyclerView.ViewHolder,
        val owner: EntityDownloadCallback,
        val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val update = p1 as ChapterDownloadState
                (holder as ItemViewHolder).bindState(update.state, owner.localPath)
            }
            else -> {
                // Every kind other than 0 lands here, so the argument must be an Int or the cast
                // throws ClassCastException.
                val progress = p1 as Int
                (holder as ItemViewHolder).updateProgress(owner.downloaded, owner.total, progress)
            }
        }
    }
}
