/*
 * Zero-argument supplier whose kind picks what it produces for ChapterListFragment: the parent
 * fragment, a chapter list adapter, the recycler view, or, for kind 1, enqueued delete work
 * followed by Unit. Kind 1 keeps only the visible items whose stable ids are in the selection
 * controller and turns each into a string key. It then enqueues a single unique DeleteLocalWorker
 * request carrying the title's slug, source and keys. Kind 2 and every kind above 3 return the
 * recycler view.
 */
package app.comments2

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.ui.binding.ListFabBinding
import app.chapters.ui.ChapterListAdapter
import app.download.adapter.ItemDiffCallback as DiffCallbacks
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterBranchItem
import app.reader.chapters.ChapterItemState
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.download.worker.DeleteLocalWorker

class ChapterScreenSupplier(
    private val owner: ChapterListFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Throws if the fragment has no parent, as requireParentFragment does.
                return owner.requireParentFragment()
            }

            1 -> {
                // With no visible items nothing is enqueued, but Unit is still returned.
                val visibleItems = owner.filterVisibleItems()
                if (visibleItems != null) {
                    val selectedItems = ArrayList<Any?>()
                    // Every visible item is cast to ChapterItemState, so any other type
                    // throws here. Only items whose id is in the current selection are kept.
                    for (item in visibleItems) {
                        // Read inside the loop and asserted non-null, so a missing controller
                        // throws at the first item.
                        val selectionController = owner.selectionController!!
                        val id = (item as ChapterItemState).stableId().toLong()
                        if (selectionController.selection.contains(id)) {
                            selectedItems.add(item)
                        }
                    }
                    // Keys of the local copies: "chapterId-branchId" or just "chapterId"
                    val ids = ArrayList<String>()
                    for (item in selectedItems) {
                        var result: String? = null
                        if (item is ChapterBranchItem) {
                            // A branch item for chapter 7 on branch 3 gives the key "7-3".
                            result = "${item.chapter.id}-${item.branch.branchId}"
                        } else if (item is ChapterItem) {
                            val chapter = item.chapter!!
                            // Only the first branch counts: chapter 7 with branches [3, 9] gives
                            // "7-3", and with no branches it gives just "7".
                            val branchId = chapter.branches?.firstOrNull()?.branchId
                            result = if (branchId != null) {
                                "${chapter.id}-$branchId"
                            } else {
                                chapter.id.toString()
                            }
                        }
                        // Items of any other type produce no key and are left out.
                        if (result != null) {
                            ids.add(result)
                        }
                    }
                    // If no key was built, no work is enqueued.
                    if (ids.isNotEmpty()) {
                        val vm: ContentViewModel = owner.getViewModel()
                        val arrayIds = ids.toTypedArray()
                        val media: Media = vm.media
                        val builder = OneTimeWorkRequest.Builder(DeleteLocalWorker::class.java)
                        val data = workDataOf(
                            "slug" to media.slugUrl,
                            "source" to media.source,
                            "ids" to arrayIds
                        )
                        builder.setInputData(data)
                        val request = builder.build()
                        val workManager = WorkManager.getInstance(owner.requireContext())
                        // With KEEP under the unique name, a new request is dropped while a
                        // DeleteLocal job is still pending or running; it is not queued after it.
                        workManager.enqueueUniqueWork("DeleteLocal", ExistingWorkPolicy.KEEP, request)
                    }
                }
                return Unit
            }

            3 -> {
                // Built from the view model's local-version flag and its pendingRequests map, so
                // the adapter's rows see the same download holders that ChapterFlowCollector
                // fills.
                return ChapterListAdapter(
                    owner.getViewModel().hasLocalVersion(),
                    owner,
                    owner.viewLifecycleOwner,
                    owner.getViewModel().pendingRequests
                )
            }

            else -> {
                // The binding is asserted non-null, so a call after the binding is cleared throws.
                return (owner.binding!! as ListFabBinding).recyclerView
            }
        }
    }
}
