/*
 * Packs several downloads-screen actions into one function object that picks its behaviour by
 * mode. Mode 0 builds an ItemSorter whose callbacks are further instances of this class (modes 3,
 * 4 and 5). Modes 1, 2 and any other mode post a ScrollToTopRunnable to the recycler view. Modes 3
 * to 5 share owner.searchHelper and owner.items with enqueueDownloads: mode 4 snapshots the queue
 * into items, and mode 5 launches the job that consumes and clears that snapshot.
 */
package app.download4

import app.download.adapter.ItemSorter
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DownloadsBinding
import kotlinx.coroutines.launch
import app.media.ui.ActionDispatcher

class DownloadsActionFunction(
    private val owner: LibrarySearchFragment,
    private val mode: Int,
) : () -> Any {

    override fun invoke(): Any = when (mode) {
        // The sorter calls back into this class: mode 3 as the predicate, mode 4 to take the
        // snapshot and mode 5 to start enqueueing; only onResume goes through ActionDispatcher.
        0 -> ItemSorter(
            view = owner,
            downloadInfoProvider = owner.getViewModel().downloadInfoMap,
            isArchiveAdjacent = DownloadsActionFunction(owner, 3),
            onDelete = DownloadsActionFunction(owner, 4),
            onPause = DownloadsActionFunction(owner, 5),
            onResume = ActionDispatcher(5, owner),
        )

        1 -> {
            val binding1 = owner.binding as DownloadsBinding
            binding1.recyclerView.post(ScrollToTopRunnable(owner, 0))
            Unit
        }

        2 -> {
            val binding1 = owner.binding as DownloadsBinding
            binding1.recyclerView.post(ScrollToTopRunnable(owner, 1))
            Unit
        }

        // True while no enqueue job is running
        3 -> run {
            val job = owner.searchHelper
            !(job != null && job.isActive)
        }

        // Keeps the first snapshot, so repeated calls before the enqueue job clears items do not
        // overwrite it.
        4 -> {
            if (owner.items == null) {
                owner.items =
                    owner.getViewModel().downloadManager.downloadQueue.value
            }
            Unit
        }

        5 -> {
            val presenter = owner.getViewModel()
            val job = owner.searchHelper
            if (job == null || !job.isActive) {
                // Keeping the job in searchHelper lets mode 3 report it and stops a second mode 5
                // call from launching a concurrent enqueue.
                owner.searchHelper = owner.lifecycleScope.launch {
                    enqueueDownloads(
                        downloadManager = presenter.downloadManager,
                        owner = owner,
                    )
                }
            }
            Unit
        }

        else -> {
            // The nullable cast turns this mode into a no-op once the binding is gone; modes 1 and
            // 2 require a binding.
            val binding1 = owner.binding as DownloadsBinding?
            binding1?.recyclerView?.post(ScrollToTopRunnable(owner, 2))
            Unit
        }
    }
}
