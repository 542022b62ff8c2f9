package app.notifications

/** The digest periods of the settings screen; the enum itself is notifications.FilterState (P9's row). */
typealias FilterState = notifications.FilterState
