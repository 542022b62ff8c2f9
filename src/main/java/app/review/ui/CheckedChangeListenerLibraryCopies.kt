package app.review.ui

import chips.GroupCheckListener
import com.google.android.material.chip.Chip
import databinding.ConfirmSheetBinding
import databinding.ConsentBinding
import dialogs.AgreementDialog
import selection.SelectionGroup
import android.widget.CompoundButton

/**
 * Kind-switch branches that R8 had merged into CheckedChangeListener and that no app code constructs (no file
 * builds the class with these kinds; lead decision 13:33): library-internal copies (Material chip group) or bodies
 * whose only constructor is lost. They can't compile against the public APIs; left out of the build. Moved here
 * verbatim, one function per kind.
 */
object CheckedChangeListenerLibraryCopies {
    fun checkedChangeListener1(kind: Int, target: Any, buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val button = (target as ConfirmSheetBinding).confirmButton
                button.isEnabled = isChecked
                // A disabled confirm button is dimmed to 0.5. Kind 5 uses 0.6.
                button.alpha = if (isChecked) 1.0f else 0.5f
            }
        }
    }

    fun checkedChangeListener6(kind: Int, target: Any, buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            6 -> {
                val chip = target as Chip
                val internalListener = chip.k

                if (internalListener != null) {
                    val group = (internalListener as GroupCheckListener).group as SelectionGroup
                    // The group is updated only when the chip has a listener. Unchecking passes
                    // selectionRequired to the group.
                    val changed = if (isChecked) {
                        group.check(chip)
                    } else {
                        group.uncheck(chip, group.selectionRequired)
                    }
                    // The group is told about the change only when check or uncheck reports one.
                    if (changed) {
                        group.onCheckedStateChanged()
                    }
                }
                // The chip's own listener is called whether or not the group changed.
                chip.j?.onCheckedChanged(
                    buttonView,
                    isChecked,
                )
            }
        }
    }

    fun checkedChangeListenerElse(kind: Int, target: Any, buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            else -> {
                // binding!! throws if the dialog's binding has been released.
                val button = ((target as AgreementDialog).binding!! as ConsentBinding).continueButton

                button.isEnabled =
                    isChecked

                button.alpha =
                    if (isChecked) 1.0f else 0.5f
            }
        }
    }
}
