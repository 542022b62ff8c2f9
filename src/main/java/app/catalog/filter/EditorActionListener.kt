/*
 * Handles the keyboard action key for three kinds of input, chosen by kind. Kinds 0 and 1 take
 * focus off the max or min field of a date-range row and always consume the event. Any other kind
 * presses the screen's primary button. target must be the type its kind expects, or the cast
 * throws.
 */
package app.catalog.filter

import android.view.KeyEvent
import android.widget.TextView
import app.ui.binding.ConfigurableScreenBinding
import app.ui.binding.DateFieldsBinding
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class EditorActionListener(
    val kind: Int, val target: Any
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        when (kind) {
            0 -> {
                val holder = target as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as DateFieldsBinding
                binding.maxInput.clearFocus()
                return true
            }
            1 -> {
                val holder = target as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as DateFieldsBinding
                binding.minInput.clearFocus()
                return true
            }
            else -> {
                val screenBinding = target as ConfigurableScreenBinding
                val handled: Boolean
                // Action id 6 is EditorInfo.IME_ACTION_DONE. Other actions return false, so the
                // system applies its default handling.
                if (actionId == 6) {
                    (screenBinding.primaryButton as MaterialButton).performClick()
                    handled = true
                } else handled = false
                return handled
            }
        }
    }
}
