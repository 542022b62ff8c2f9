/*
 * Flow collector for the chapter list fragment; its kind decides how each emitted value is
 * applied. Kind 0 shows branches in the secondary list, and kind 1 feeds chapter states to the
 * chapter adapter. Kinds 2 and above send download updates into the view model's pendingRequests
 * map. Entries are keyed by a hash of chapter id and branch id, so a state update (kind 2) and a
 * progress update (other kinds) for the same chapter meet in one DownloadCallbackHolder, created
 * on first use.
 */
package app.comments2

import android.view.View
import app.ui.binding.ListFabBinding
import app.download.DownloadState
import app.download.ChapterDownloadState
import app.reader.chapters.ChapterItemState
import app.download.callback.DownloadCallbackHolder
import kotlinx.coroutines.flow.FlowCollector
import app.download.DownloadEntity

class ChapterFlowCollector(
    private val owner: ChapterListFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val branches = value as List<*>?
                val secondaryList = (owner.binding!! as ListFabBinding).secondaryList
                // A null list and an empty list both hide the secondary list.
                val isVisible = !branches.isNullOrEmpty()
                secondaryList.visibility = if (isVisible) View.VISIBLE else View.GONE
                owner.branchAdapter.setItems(branches)
                // notifyDataSetChanged redraws every branch row once the new list is set.
                owner.branchAdapter.notifyDataSetChanged()
            }

            1 -> {
                val downloads = value as List<ChapterItemState>?
                val fragment = owner
                // When the title has a local version, the menu state is set to false before the
                // items are replaced.
                if (fragment.getViewModel().hasLocalVersion()) {
                    fragment.applyMenuState(false)
                }
                fragment.getChapterAdapter().setItems(downloads)
            }

            2 -> {
                val state = value as DownloadEntity
                // An entity with no current download state is skipped, so no holder is created for
                // it.
                if (state.downloadState.value != null) {
                    val data = state.downloadState.value!! as DownloadState
                    val fragment = owner
                    // A branch id of -1 means the download has no branch
                    val key =
                        ("" + state.chapterId + ":" + if (state.branchId == -1L) 0L else state.branchId).hashCode()
                    // The key hashes the joined ids: chapter 12 with branch 5 hashes "12:5", and
                    // with branch -1 it hashes "12:0". The holder is created once per key, seeded
                    // from this entity, and reused afterwards.
                    val holder = fragment.getViewModel().pendingRequests.getOrPut(key) {
                        DownloadCallbackHolder().also {
                            it.state = ChapterDownloadState(state.target(), null)
                            it.progress = state.progress
                        }
                    }
                    // The entry's folder comes with SUCCEEDED: the row sets it on its chapter (read or delete it)
                    holder.state = holder.state.copy(localPath = state.localPath)
                    // Holder callbacks get the new state only after the holder's own state carries
                    // the updated localPath.
                    holder.update(data)
                }
            }

            else -> {
                val entity = value as DownloadEntity
                val progress = entity.progress
                val fragment = owner
                // Uses the same key as kind 2, so progress for chapter 12 on branch -1 goes to the
                // holder keyed by the hash of "12:0".
                val key =
                    ("" + entity.chapterId + ":" + if (entity.branchId == -1L) 0L else entity.branchId).hashCode()
                val holder = fragment.getViewModel().pendingRequests.getOrPut(key) {
                    DownloadCallbackHolder().also {
                        it.state = ChapterDownloadState(entity.target(), null)
                        it.progress = entity.progress
                    }
                }
                // Progress is stored before the callback fires, so the stored value matches what
                // the callback receives; a null onProgress just leaves the stored value.
                holder.progress = progress
                holder.onProgress?.invoke(progress)
            }
        }
    }
}
