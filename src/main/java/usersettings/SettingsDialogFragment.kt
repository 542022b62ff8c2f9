package usersettings

/** The notification settings screen. */
typealias SettingsDialogFragment = app.notifications.SettingsFragment
