package app.ui.items

import androidx.viewbinding.ViewBinding
import app.ui.bookmarks.AdapterDelegateBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Holder set-up of list rows by [kind]. Kind 17: the rows of a profile's genre/tag chart
 * (TitledOption on the two-line row), bound by AdapterDelegateBinder kind 13.
 */
class ItemInitializer(private val kind: Int) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        when (kind) {
            17 -> holder.bind(AdapterDelegateBinder(holder, 13))
        }
    }
}
