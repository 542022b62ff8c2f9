/*
 * Runs two-argument callbacks chosen by a numeric kind. Kind 0 asks a MediaListFragment's list
 * state for the next page, and kind 4 pads a NotesFragment's app bar by the top inset passed as
 * the second argument. Every other kind moves one item inside a LibrarySearchFragment's list, from
 * the first view holder's position to the second's. The target is cast to the class its kind
 * expects, so a mismatched pair throws ClassCastException.
 */
package app.media.ui

import androidx.core.view.updatePadding
import app.download.adapter.ActiveDownloadViewHolder
import app.download4.LibrarySearchFragment
import app.notes.NotesFragment

class ActionDispatcher(val kind: Int, val target: Any) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val listState = (target as MediaListFragment).viewModel.listState
                // Nothing loads once the list state reports no further pages.
                if (listState.hasMore) {
                    listState.load(true)
                }
            }
            4 -> {
                val insets = p2 as androidx.core.graphics.Insets
                val binding = (target as NotesFragment).binding
                binding.appBarLayout.updatePadding(top = insets.top)
            }
            else -> {
                val from = p1 as ActiveDownloadViewHolder
                val to = p2 as ActiveDownloadViewHolder
                val fragment = target as LibrarySearchFragment
                fragment.onItemMove()
                // A null or empty list leaves the fragment's items untouched, although onItemMove
                // has already run.
                if (!fragment.items.isNullOrEmpty()) {
                    // adapter positions are offset by one against the list indices
                    val fromIndex = from.absoluteAdapterPosition - 1
                    val toIndex = to.absoluteAdapterPosition - 1
                    val list = ArrayList(fragment.items!!)
                    // move the item step by step, swapping it with its neighbour
                    if (fromIndex < toIndex) {
                        for (index in fromIndex until toIndex) {
                            // An index outside the copy ends the call before items is reassigned,
                            // so the fragment keeps its old list.
                            val item = list.getOrNull(index) ?: return
                            // set returns the old neighbour, so this swaps the pair; moving index
                            // 1 to 3 on [a, b, c, d] gives [a, c, b, d] and then [a, c, d, b].
                            list[index] = list.set((index + 1).coerceIn(0, list.size - 1), item)
                        }
                    } else {
                        for (index in fromIndex downTo toIndex + 1) {
                            val item = list.getOrNull(index) ?: return
                            list[index] = list.set((index - 1).coerceIn(0, list.size - 1), item)
                        }
                    }
                    fragment.items = list
                }
            }
        }
    }
}
