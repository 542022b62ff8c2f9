package app.notifications

import app.ui.binding.NotificationsBinding

/** The row the digest-period switch enables: the period picker (dimmed while it is off). */
val NotificationsBinding.applyButton
    get() = periodRow
