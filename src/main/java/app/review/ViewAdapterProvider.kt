/*
 * Runs one deferred view action chosen by kind. For kind 0 it smoothly scrolls the list so that
 * the item at the given adapter position lines up with the list's top padding. Any other kind does
 * nothing.
 */
package app.review

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import databinding.ContentBinding

class ViewAdapterProvider(
    private val position: Int,
    private val kind: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as ContentBinding
                val recyclerView = binding.recyclerView
                // If no view holder is laid out for that position, the lookup gives null and no
                // scroll happens.
                val itemView = recyclerView.findViewHolderForAdapterPosition(position)?.itemView
                if (itemView != null) {
                    // The distance is the item's top minus the top padding, run over 200 ms; for
                    // example top 500 and padding 16 scroll down by 484 px.
                    recyclerView.smoothScrollBy(
                        0,
                        itemView.top - recyclerView.paddingTop,
                        null,
                        200
                    )
                }
            }


        }
    }
}
