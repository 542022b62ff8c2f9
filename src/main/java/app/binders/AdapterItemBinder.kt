package app.binders

import androidx.viewbinding.ViewBinding
import app.filters.FilterChipsPreDrawListener
import app.filters.FilterGroupState
import app.media.detail.MediaDetailFragment
import app.ui.binding.FilterBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer

/**
 * Sets up a title-detail row holder; [kind] 4 (the one callers pass) is the description block: the
 * summary rendered from HTML by [renderer] (collapsed to four lines until the row is tapped), and a
 * chip for the age restriction and for each genre or tag, which filters the catalog by it through [owner].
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
            // The expand button and the chips (the default filter's first) once the summary is laid out.
            binding.titleView.viewTreeObserver.addOnPreDrawListener(FilterChipsPreDrawListener(binding, holder, owner))
        }
    }
}
