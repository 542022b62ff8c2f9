package ui.holders

import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.ignore.AccountState

/**
 * Bind blocks of several lists; [kind] selects the one that runs, [target] is the screen. Kind 15: the
 * ignore list's text row shows its item's text.
 */
class HolderBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
    private val target: Any?,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        when (kind) {
            else -> (holder.binding as TextViewBinding).rootView.text = (holder.item as AccountState).text
        }
    }
}
