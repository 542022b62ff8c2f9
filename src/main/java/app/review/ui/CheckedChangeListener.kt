/*
 * Routes a checked-state change from a CompoundButton to one of five targets picked by kind: a
 * review status, a recommendation flag, two stored boolean preferences, or an apply button's
 * enabled look. Each branch casts target itself, so a kind paired with the wrong object throws
 * ClassCastException, and a kind without a branch, such as 1, does nothing.
 */
package app.review.ui

import android.widget.CompoundButton
import app.ui.binding.NotificationsBinding as OptionsBinding
import app.stats2.StorageSettingsFragment as DownloadSettingsFragment
import app.detail.ReviewStatus as PublishStatus
import app.profile.SettingsFragment2 as SettingsFragment
import app.profile.preferences
import app.profile.checkJob
import app.profile.check
import app.notifications.applyButton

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
                // Checked maps to DRAFT and unchecked to PUBLISHED, and refreshStatus is called
                // only after the new status is set.
                fragment.viewModel.status = if (isChecked) PublishStatus.DRAFT else PublishStatus.PUBLISHED

                fragment.refreshStatus()
            }
            2 -> {
                (target as ReviewBottomSheetFragment)
                    .viewModel.isRecommended = isChecked
            }
            3 -> {
                val viewModel = (target as SettingsFragment).viewModel
                viewModel.value.preferences
                    .store
                    .bool("beta_versions", false)
                    .set(isChecked)

                // Any check job still held is cancelled before check() runs again; when checkJob
                // is null, the safe call skips the cancel.
                viewModel.value.checkJob?.cancel(null)
                viewModel.value.check()
            }
            4 -> {
                (target as DownloadSettingsFragment)
                    .prefs.store
                    .getBoolean("download_only_via_wifi", false)
                    .set(isChecked)
            }
            5 -> {
                val button = (target as OptionsBinding).applyButton
                button.isEnabled = isChecked
                // Unchecked leaves the button disabled and dimmed to 0.6 alpha, while checked
                // restores full opacity.
                button.alpha = if (isChecked) 1.0f else 0.6f
            }
        }
    }
}
