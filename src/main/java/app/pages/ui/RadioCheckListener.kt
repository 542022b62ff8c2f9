/*
 * One check listener serves two screens, chosen by mode, with target cast to the matching type.
 * Mode 0 finds the checked child's position in the group, stores it as the section's selection and
 * notifies its listener. Any other mode shows the binding's input field only while the second
 * child is checked.
 */
package app.pages.ui

import android.widget.RadioGroup
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import app.ui.binding.ConfigurableScreenBinding

class RadioCheckListener(private val mode: Int, private val target: Any) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (mode) {
            0 -> {
                val section = target as ControlsSection2
                group.forEachIndexed { index, view ->
                    if (view.id == checkedId) {
                        section.selected = index
                        section.selectionListener?.invoke(index)
                        // This return leaves onCheckedChanged after the first match; if no child
                        // has checkedId, as when the group is cleared with -1, nothing changes.
                        return
                    }
                }
            }
            else -> {
                val binding = target as ConfigurableScreenBinding
                group.forEachIndexed { index, view ->
                    if (view.id != checkedId) return@forEachIndexed
                    // Index 1 is the second child, so checking it shows the field and checking
                    // index 0 or 2 hides it.
                    binding.inputField.isVisible = index == 1
                    return
                }
            }
        }
    }
}
