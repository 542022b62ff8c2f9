/*
 * A function object used as a flow collector. Kind 0 binds a `NotificationSettings` into the
 * notification views, and any other kind passes a loading flag to the fragment. Binding first sets
 * every switch from the settings, then attaches listeners that write changes back into that same
 * settings object. It also wires the action buttons and finally asks the fragment to show the
 * period.
 */
package app.notifications

import android.view.View
import app.review.ui.CheckedChangeListener
import app.ui.binding.NotificationsBinding
import app.ui.click.ClickDispatcher
import app.ui.click.DelegateClickListener

internal class SettingsBinder(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // If the settings are null or the view binding is gone, nothing is touched, and
                // the views keep their earlier visibility and state.
                val settings = value as NotificationSettings?
                if (fragment.hasBinding() && settings != null) {
                    val binding = fragment.binding as NotificationsBinding

                    binding.contentGroup.visibility = View.VISIBLE
                    binding.titleLabel.visibility = View.VISIBLE
                    binding.descriptionLabel.visibility = View.VISIBLE

                    val subscriptionsEnabled = settings.subscriptionsEnabled
                    binding.subscriptionsSwitch.isChecked = subscriptionsEnabled

                    val repliesEnabled = settings.repliesEnabled
                    binding.repliesSwitch.isChecked = repliesEnabled

                    val likesEnabled = settings.likesEnabled
                    binding.likesSwitch.isChecked = likesEnabled

                    val mentionsEnabled = settings.mentionsEnabled
                    binding.mentionsSwitch.isChecked = mentionsEnabled

                    val muted = settings.muted
                    // The mute switch shows the opposite of `muted`: checked means notifications
                    // are not muted. `SettingsSwitchListener` field 3 inverts it back.
                    val isChecked = !muted
                    binding.muteSwitch.isChecked = isChecked

                    // A period above zero counts as on. Example: a period of 0 unchecks the
                    // switch, disables the period row and dims it to 0.6 alpha.
                    val hasPeriod1 = settings.period > 0
                    binding.periodSwitch.isChecked = hasPeriod1

                    val checked = binding.periodSwitch.isChecked
                    binding.periodRow.isEnabled = checked

                    val alpha = if (binding.periodSwitch.isChecked) 1F else 0.6F
                    binding.periodRow.alpha = alpha

                    // Field indices match `SettingsSwitchListener`: 4 is subscriptions, 0 replies,
                    // 1 likes, 2 mentions and 3 mute.
                    binding.subscriptionsSwitch.setOnCheckedChangeListener(SettingsSwitchListener(settings, 4))
                    binding.repliesSwitch.setOnCheckedChangeListener(SettingsSwitchListener(settings, 0))
                    binding.likesSwitch.setOnCheckedChangeListener(SettingsSwitchListener(settings, 1))
                    binding.mentionsSwitch.setOnCheckedChangeListener(SettingsSwitchListener(settings, 2))
                    binding.muteSwitch.setOnCheckedChangeListener(SettingsSwitchListener(settings, 3))
                    binding.periodSwitch.setOnCheckedChangeListener(CheckedChangeListener(5, binding))

                    // Only the likes, mentions, mute and period switches are attached to their
                    // parent's click. The subscriptions and replies switches are not.
                    binding.likesSwitch.attachToParentClick()
                    binding.mentionsSwitch.attachToParentClick()
                    binding.muteSwitch.attachToParentClick()
                    binding.periodSwitch.attachToParentClick()

                    binding.actionButton.setOnClickListener(ClickDispatcher(fragment, 13, settings))
                    binding.secondaryButton.setOnClickListener(DelegateClickListener(binding, settings, fragment, 6))

                    fragment.showPeriod(settings)
                }
            }

            else -> {
                val loading = value as Boolean?
                if (fragment.hasBinding()) {
                    // Expects a non-null Boolean. A null value fails the `!!` check and throws.
                    fragment.showLoading(loading!!)
                }
            }
        }
    }
}
