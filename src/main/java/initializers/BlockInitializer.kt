package initializers

import app.ui.bookmarks.AdapterDelegateBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Sets up the holders of the block rows CompositeAdapter always registers: 24 divider and 25 spacer
 * need nothing; 26 (label) binds the UiLabelItem text into its TextViewBinding.
 */
class BlockInitializer(private val kind: Int) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            24 -> {}
            25 -> {}
            else -> holder.bind(AdapterDelegateBinder(holder, 21))
        }
    }
}
