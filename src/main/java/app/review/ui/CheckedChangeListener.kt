package app.review.ui

import android.widget.CompoundButton
import chips.GroupCheckListener
import com.google.android.material.chip.Chip
import databinding.ConfirmSheetBinding
import databinding.ConsentBinding
import databinding.OptionsBinding
import dialogs.AgreementDialog
import downloads.DownloadSettingsFragment
import app.detail.ReviewStatus as PublishStatus
import selection.SelectionGroup
import settings.SettingsFragment

class CheckedChangeListener(
    private val kind: Int,
    private val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        when (kind) {
            0 -> {
                val fragment = target as FilterState
                // Checked means DRAFT, unchecked means PUBLISHED.
                fragment.viewModel.status = if (isChecked) PublishStatus.DRAFT else PublishStatus.PUBLISHED

                fragment.refreshStatus()
            }
            1 -> {
                val button = (target as ConfirmSheetBinding).confirmButton
                button.isEnabled = isChecked
                // A disabled confirm button is dimmed to 0.5. Kind 5 uses 0.6.
                button.alpha = if (isChecked) 1.0f else 0.5f
            }
            2 -> {
                (target as ReviewBottomSheetFragment)
                    .viewModel.value.isOptionEnabled = isChecked
            }
            3 -> {
                val viewModel = (target as SettingsFragment).viewModel
                // The preference is written before the check restarts.
                viewModel.value.preferences
                    .store
                    .bool("beta_versions", false)
                    .set(isChecked)

                // Any running check is cancelled before a new one starts.
                viewModel.value.checkJob?.cancel(null)
                viewModel.value.check()
            }
            4 -> {
                (target as DownloadSettingsFragment)
                    .prefs.store
                    .bool("download_only_via_wifi", false)
                    .set(isChecked)
            }
            5 -> {
                val button = (target as OptionsBinding).applyButton
                button.isEnabled = isChecked
                button.alpha = if (isChecked) 1.0f else 0.6f
            }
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
