/*
 * Smoothly scrolls the downloads recycler view back to position 0 when run. Modes 0 and 1 behave
 * identically and require a binding. Any other mode skips the scroll when the binding or its
 * recycler view is null.
 */
package app.download4

import app.ui.binding.DownloadsBinding

class ScrollToTopRunnable(
    private val owner: LibrarySearchFragment,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val binding1 = owner.binding as DownloadsBinding
                binding1.recyclerView.smoothScrollToPosition(0)
            }

            1 -> {
                val binding1 = owner.binding as DownloadsBinding
                binding1.recyclerView.smoothScrollToPosition(0)
            }

            else -> {
                val binding1 = owner.binding as DownloadsBinding?
                binding1?.recyclerView?.smoothScrollToPosition(0)
            }
        }
    }
}
