/*
 * Keeps the floating buttons in step with the list selection. The delete button is enabled, dimmed
 * or labelled with the selected count. The fourth button switches between select all and deselect
 * all.
 */
package app.comments2

import ru.zenvavo.R

import androidx.recyclerview.selection.SelectionTracker
import app.ui.binding.ListFabBinding

internal class SelectionButtonsUpdater(private val fragment: ChapterListFragment, private val binding: ListFabBinding) : SelectionTracker.SelectionObserver<Long>() {

    override fun onSelectionChanged() {
        // Skips the update when the fragment has no binding or is not added.
        if (!fragment.hasBinding() || !fragment.isAdded) return

        val viewModel = fragment.selectionController!!
        val size = viewModel.selection.size()
        val total = fragment.filterVisibleItems()?.size ?: 0
        binding.secondButton.isEnabled = size > 0
        binding.secondButton.alpha = if (size > 0) 1f else 0.5f
        binding.secondButton.text = fragment.getString(R.string.delete).let {
            if (size > 0) "$it $size" else it
        }
        // With 3 of 5 visible items selected, select all is shown, and with 5 of 5, deselect all
        // is shown. With no visible items, total is 0, so deselect all is shown even when nothing
        // is selected.
        binding.fourthButton.text = fragment.getString(if (size < total) R.string.select_all else R.string.deselect_all)
        binding.fourthButton.setIconResource(if (size < total) R.drawable.ic_checkbox_multiple_blank_outline else R.drawable.ic_checkbox_multiple_marked_outline)
    }
}
