/*
 * Serves the collection edit fragment as a three-argument callback, with index choosing the job.
 * Index 0 moves an item within one section's list and publishes it through update. Any other index
 * copies the top system inset into the toolbar's top padding.
 */
package app.collection.edit

import app.ui.binding.ToolbarListBinding as FragmentCollectionEditBinding
import androidx.core.graphics.Insets

class CollectionMoveHandler(
    val fragment: CollectionEditFragment,
    val index: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (index) {
            0 -> {
                // Moves an item inside a section from one position to another
                val fromPosition = second as Int
                val toPosition = third as Int
                val viewModel = fragment.viewModel
                // A missing section, null items or a list that is not an ArrayList return Unit
                // without calling update.
                val items = viewModel.sections.getOrNull(first as Int)?.items as? ArrayList<Any?> ?: return Unit
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        // Each step swaps neighbours, because set returns the old value. For
                        // example, [A,B,C,D] from 0 to 2 becomes [B,A,C,D] and then [B,C,A,D].
                        items[i] = items.set(i + 1, items[i])
                    }
                } else if (toPosition + 1 <= fromPosition) {
                    for (i in fromPosition downTo toPosition + 1) {
                        items[i] = items.set(i - 1, items[i])
                    }
                }
                viewModel.update()
                return Unit
            }

            else -> {
                val insets = second as Insets
                val binding = fragment.binding!! as FragmentCollectionEditBinding
                val layoutToolbar = binding.layoutToolbar
                layoutToolbar.setPadding(layoutToolbar.paddingLeft, insets.top, layoutToolbar.paddingRight, layoutToolbar.paddingBottom)
            }
        }
        return Unit
    }
}
