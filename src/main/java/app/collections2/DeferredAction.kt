/*
 * Runnable acting on a CollectionsFragment by kind: 0 scrolls the list to the top if the view is
 * still bound, and any other kind releases the fragment's ScrollHelper.
 */
package app.collections2

import lists.scrollToTop
import scroll.ScrollHelper

class DeferredAction(
    val owner: CollectionsFragment,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val binding = owner.binding
                binding?.recyclerView?.let { _recyclerView ->
                    scrollToTop(_recyclerView)
                }
            }
            else -> {
                (owner.progressAdapter.value as ScrollHelper).release()
            }
        }
    }
}
