/*
 * Lets the user drag folder rows up or down to reorder them, with swiping disabled. Each move
 * rewrites the view model's foldersState list. The dragged row is tinted while held, and the tint
 * is cleared afterwards. When the drag ends, the fragment is asked to update its button
 * visibility.
 */
package app.bookmarks4

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.work.data.resolveColor
import kotlin.math.max
import kotlinx.coroutines.flow.update

class ReorderCallback(private val fragment: BookmarkFoldersFragment) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        val viewModel = fragment.viewModel

        viewModel.foldersState.update { list ->
            list?.toMutableList()?.apply {
                // Move the dragged item one slot at a time towards its target position.
                if (fromPosition < toPosition) {
                    // Moving forward swaps neighbours one pass at a time: from 1 to 3 swaps slots
                    // 1 and 2, then 2 and 3, so the item ends at 3.
                    repeat(toPosition - fromPosition) {
                        set(fromPosition + it, set(fromPosition + it + 1, get(fromPosition + it)))
                    }
                } else {
                    // Moving backward walks from fromPosition down to toPosition + 1, swapping
                    // each slot with the one before it: from 3 to 1 swaps 3 and 2, then 2 and 1.
                    val min = max(fromPosition, 0)
                    val max = toPosition + 1
                    for (i in min downTo max) {
                        set(i, set((i - 1).coerceAtLeast(0), get(i)))
                    }
                }
            }
        }

        return true
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Any state other than idle (0) means a drag has started, so the row is tinted with a
        // color resolved from the theme; idle means the drag has finished.
        if (actionState != 0) {
            if (viewHolder is AdapterDelegateViewBindingViewHolder<*, *>) {
                viewHolder.binding.root.setBackgroundColor(
                    viewHolder.context.resolveColor(2130968918)
                )
            }
        } else {
            fragment.updateButtonVisibility()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is AdapterDelegateViewBindingViewHolder<*, *>) {
            // Clears the highlight set in onSelectedChanged before the base cleanup runs.
            viewHolder.binding.root.background = null
        }

        super.clearView(recyclerView, viewHolder)
    }
}
