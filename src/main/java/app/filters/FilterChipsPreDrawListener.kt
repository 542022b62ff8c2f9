/*
 * Runs once, before the filter row's title is first drawn, when its line count is known. It
 * unregisters itself and shows the expand button only when the title has more than four lines. If
 * the chip group is empty, it fills the group from the bound FilterGroupState. The default filter,
 * if there is one, becomes the first chip, with themed colours and an ItemClickListener. Each
 * remaining filter follows in array order, with its own FilterChipCallback.
 */
package app.filters

import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.media.detail.ChipSelectionListener
import app.ui.binding.FilterBinding
import app.work.data.AttrResources
import com.bumptech.glide.d_2
import com.google.android.material.chip.Chip

class FilterChipsPreDrawListener(
    private val binding: FilterBinding,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val listener: ChipSelectionListener
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removes the listener first, so it fires only once per registration even when later
        // passes redraw the view.
        binding.titleView.viewTreeObserver.removeOnPreDrawListener(this)
        binding.expandButton.isVisible = binding.titleView.lineCount > 4
        // Skips building when chips already exist, so rebinding the holder does not duplicate
        // them.
        if (binding.chipGroup.childCount <= 0) {
            val chips = mutableListOf<Chip>()
            val layout = binding.chipGroup
            val state = holder.boundItem as FilterGroupState
            val deselected = state.defaultFilter
            if (deselected != null) {
                chips.add(
                    d_2.t(
                        holder.context,
                        deselected.label,
                        layout,
                        AttrResources.getColorStateListFromAttr(
                            holder.context,
                            2130969741
                        ),
                        AttrResources.getColorStateListFromAttr(
                            holder.context,
                            2130969741
                        ),
                        ItemClickListener(
                            listener,
                            holder
                        )
                    )
                )
            }
            val anArray = (holder.boundItem as FilterGroupState).filters
            if (anArray != null) {
                chips.addAll(anArray.map {
                    d_2.t(
                        holder.context,
                        it.label,
                        layout,
                        null,
                        null,
                        FilterChipCallback(listener, it)
                    )
                })
            }
            layout.setChips(chips)
        }
        // Returning true lets the current draw pass go ahead.
        return true
    }
}
