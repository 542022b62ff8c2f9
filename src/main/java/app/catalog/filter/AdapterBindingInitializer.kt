/*
 * Sets up a newly created adapter-delegate view holder. The type fixed at construction decides
 * which binding the holder's view is cast to, which view gets the click listener and which
 * AdapterDelegateBinder variant holder.bind installs. Type 0 must therefore be used only with
 * ActionRowBinding2 rows, and any other value only with CardDetailsBinding rows.
 */
package app.catalog.filter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.animation.applyPressScale
import app.ui.binding.ActionRowBinding2
import app.ui.binding.CardDetailsBinding
import app.ui.bookmarks.AdapterDelegateBinder

internal class AdapterBindingInitializer(
    private val callback: ValueListener,
    private val type: Int
) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (type) {

            0 -> {
                val binding = holder.binding as ActionRowBinding2
                binding.button.setOnClickListener(DelegateClickListener(holder, callback))
                binding.button.applyPressScale()
                holder.bind(AdapterDelegateBinder(holder, 8))
            }

            else -> {
                val binding = holder.binding as CardDetailsBinding
                binding.rootView.setOnClickListener(DelegateClickListener(callback, holder))
                holder.bind(AdapterDelegateBinder(holder, 10))
            }

        }
    }
}
