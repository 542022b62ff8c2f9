package app.binders

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.filters.FilterGroupState
import app.filters.label
import app.media.detail.MediaDetailFragment
import app.ui.binding.FilterBinding
import com.bumptech.glide.d_2
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer

/**
 * Sets up a title-detail row holder; [kind] 4 (the one callers pass) is the description block: the
 * summary rendered from HTML by [renderer] (collapsed to four lines until the row is tapped), the
 * age restriction and a chip a genre or tag, which filters the catalog by it through [owner].
 */
class AdapterItemBinder(
    private val renderer: HtmlRenderer,
    private val kind: Int,
    private val owner: MediaDetailFragment
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        val binding = holder.binding as FilterBinding
        binding.clickArea.setOnClickListener {
            val item = holder.item as FilterGroupState
            item.selected = !item.selected
            binding.titleView.maxLines = if (item.selected) Int.MAX_VALUE else 4
            binding.expandButton.rotation = if (item.selected) 180f else 0f
        }
        holder.bind {
            val item = holder.item as FilterGroupState
            binding.titleView.text = renderer.parse(item.title)
            binding.titleView.maxLines = if (item.selected) Int.MAX_VALUE else 4
            binding.expandButton.rotation = if (item.selected) 180f else 0f
            binding.textView.isVisible = item.defaultFilter != null
            binding.textView.text = item.defaultFilter?.label
            // The chips are built once for a holder; the genres and tags of a title do not change.
            if (binding.chipGroup.childCount == 0) {
                binding.chipGroup.setChips(item.filters.orEmpty().map { filter ->
                    d_2.t(holder.context, filter.label, binding.chipGroup, null, null) { owner.onFilterChanged(filter) }
                })
            }
        }
    }
}
