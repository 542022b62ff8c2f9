/*
 * Serves three flows of ChapterListFragment, chosen by kind. Kind 0 shows branch items, kind 1
 * prepares and shows chapter states, and any other kind treats each value as a download update.
 */
package app.reader

import android.view.View
import app.dao.DownloadEntity
import app.download.adapter.DownloadCallbackHolder
import app.reader.chapters.ChapterItem2
import app.reader.chapters.ChapterItemState
import app.ui.binding.ListFabBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ReaderFlowCollector(
    scope: CoroutineScope,
    private val owner: ChapterListFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val items = value as List<ChapterItem2>?
                val fab = owner.binding as ListFabBinding
                // Null and empty lists both hide secondaryList.
                fab.secondaryList.visibility =
                    if (items.isNullOrEmpty()) View.GONE else View.VISIBLE
                owner.branchAdapter.value.setItems(items)
            }

            1 -> {
                val items = value as List<ChapterItemState>?
                if (items != null) {
                    // Preparation runs on the Default dispatcher and completes before the adapter
                    // receives the list; a null list skips it and goes straight to the adapter.
                    withContext(Dispatchers.Default, ChaptersPrepareCoroutine(owner, items))
                }
                owner.chapterAdapter.value.setItems(items)
            }

            else -> {
                val item = value as DownloadEntity
                val projectId = item.projectId
                val localChapterId = item.localChapterId
                // Rebuilds the key downloadStates uses: chapter id and branch id concatenated as
                // text, then hashed, with a local chapter id of -1 mapped to 0. For example,
                // chapterId 12 with localChapterId -1 gives "120".hashCode().
                val branchId = if (localChapterId == -1L) 0L else localChapterId
                val key = "${item.chapterId}$branchId".hashCode()

                // Updates with no registered holder are ignored; a holder gets the project id
                // before its onUpdate callback runs.
                val callback = owner.viewModel.downloadStates[key] as DownloadCallbackHolder?
                if (callback != null) {
                    callback.projectId = projectId
                    callback.onUpdate?.invoke(projectId)
                }
            }
        }
    }
}
