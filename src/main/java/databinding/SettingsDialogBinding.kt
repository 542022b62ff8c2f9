package databinding

/** The notification settings screen's binding, as the settings' save listener names it. */
typealias SettingsDialogBinding = app.ui.binding.NotificationsBinding
