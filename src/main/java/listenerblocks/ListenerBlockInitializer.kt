package listenerblocks

import app.db.DelegateLambda
import app.ui.binding.ItemActionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import widget.paging.ItemListener

/**
 * Sets up the error/empty overlay row of CompositeAdapter (kind 3): its retry button reports to the
 * screen's [listener], and each bind shows the state (DelegateLambda kind 16 hides retry when
 * there is no listener).
 */
class ListenerBlockInitializer(
    private val listener: ItemListener?,
    private val kind: Int,
) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            else -> {
                val binding = holder.binding as ItemActionBinding
                binding.firstButton.setOnClickListener { listener?.onItemClicked() }
                holder.bind(DelegateLambda(holder, 16, listener) as (List<Any>) -> Unit)
            }
        }
    }
}
