/*
 * Each instance is tied to one field index. Field 3 stores the inverse, so a checked switch means
 * not muted, and any index other than 0–3 writes `subscriptionsEnabled`.
 */
package app.notifications

import android.widget.CompoundButton

/**
 * Writes a notification switch state into the matching [NotificationSettings] flag.
 */
internal class SettingsSwitchListener(
    private val settings: NotificationSettings,
    private val field: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        when (field) {
            0 -> settings.repliesEnabled = isChecked
            1 -> settings.likesEnabled = isChecked
            2 -> settings.mentionsEnabled = isChecked
            3 -> settings.muted = !isChecked
            else -> settings.subscriptionsEnabled = isChecked
        }
    }
}
