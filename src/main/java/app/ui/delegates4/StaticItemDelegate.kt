package app.ui.delegates4

import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Set-up of the collection list's rows that carry no actions: [kind] 0 the loading row, 1 the
 * editor's footer, 2 the end-of-list row (their layouts show all they have), 3 a section title,
 * whose text is its item's title.
 */
class StaticItemDelegate(val kind: Int) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            3 -> holder.bind {
                (holder.binding as TextViewBinding).text.text = (holder.item as SectionTitle).title
            }
            else -> Unit
        }
    }
}
