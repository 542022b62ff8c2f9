package app.notifications

/** The digest periods of the settings screen; the enum itself is notifications.FilterState. */
typealias FilterState = notifications.FilterState
