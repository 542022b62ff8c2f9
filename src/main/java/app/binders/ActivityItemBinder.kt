package app.binders

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.ChipGroupBinding
import com.bumptech.glide.d_2
import com.google.android.material.chip.Chip
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.client.source.SourceType
import ui.home.list.FilterGroup

/**
 * Holder set-up of the content-filter rows (LambdaDispatcher kind 8); [kind] 14: a filter group row,
 * its filter's title over one checkable chip a site; a checked chip puts the site's id into the
 * group's items (the sites the filter hides it on), unchecking takes it out.
 */
class ActivityItemBinder(
    private val kind: Int,
    private val activity: AppCompatActivity,
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        when (kind) {
            14 -> holder.bind {
                val binding = holder.binding as ChipGroupBinding
                val group = holder.item as FilterGroup
                binding.text.text = group.filter.title
                val chips = SourceType.values().filter { !it.isHidden }.map { source ->
                    d_2.t(activity, source.title, binding.chipGroup, null, null, null).apply {
                        isCheckable = true
                        isChecked = (group.items as List<*>?)?.contains(source.siteId) == true
                        setOnCheckedChangeListener { _, checked ->
                            @Suppress("UNCHECKED_CAST")
                            val selected = (group.items as ArrayList<Any?>?) ?: ArrayList<Any?>().also { group.items = it }
                            if (checked) {
                                if (!selected.contains(source.siteId)) selected.add(source.siteId)
                            } else {
                                selected.remove(source.siteId)
                            }
                        }
                    }
                }
                binding.chipGroup.setChips(ArrayList<Chip>(chips))
            }
            else -> Unit
        }
    }
}

/**
 * Holder set-up of the content-filter rows that carry no data ([kind] 19..21: the text and loading
 * rows, whose layouts show all they have).
 */
class StaticFilterRowBinder(private val kind: Int) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        when (kind) {
            else -> Unit
        }
    }
}
