package views

import app.ui.binding.ProgressButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Shows a toggle row's state (ui.comments.ToggleItem.checked) on its button: the load-all-comments button
 * (ProgressButtonBinding) stays checked while the toggle is on. GUESS: the checked look is the state shown.
 */
fun bindToggle(holder: AdapterDelegateViewBindingViewHolder<*, *>, checked: Boolean) {
    val binding = holder.binding as ProgressButtonBinding
    binding.button.isCheckable = true
    binding.button.isChecked = checked
}
