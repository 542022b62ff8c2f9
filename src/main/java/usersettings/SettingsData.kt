package usersettings

/** The notification settings the settings screen edits and saves. */
typealias SettingsData = app.notifications.NotificationSettings
