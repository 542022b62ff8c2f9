/*
 * Dispatches on kind to one of three callbacks for UserContentFragment: kind 0 pushes a string
 * into the pagination query, kind 1 stops the swipe-refresh spinner once loading turns false, and
 * any other kind wires click listeners onto a button-bar view holder and then binds it.
 */
package app.controls

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.dispatch2.ItemClickListener
import app.ui.binding.ButtonBarBinding
import app.ui.binding.ScreenLayoutBinding
import app.ui.delegates2.AdapterDelegateBinder

class ControlsCallback(private val owner: UserContentFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(s: Any?) {
        when (kind) {
            0 -> {
                val toast = s as String
                owner.viewModel.pagination.query.update(toast)
            }
            1 -> {
                val loading = s as Boolean
                if (!loading) {
                    (owner.binding!! as ScreenLayoutBinding).swipeRefresh.isRefreshing = false
                }
            }
            else -> {
                // The cast throws if s is not a view holder, and the holder's binding must be a
                // ButtonBarBinding.
                val holder = s as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as ButtonBarBinding
                binding.root.setOnClickListener(ControlsClickListener(owner, 4))
                binding.firstButton.setOnClickListener(ControlsClickListener(owner, 5))
                binding.secondButton.setOnClickListener(ItemClickListener(holder, owner))
                holder.bind(AdapterDelegateBinder(holder, 9))
            }
        }
    }
}
