package app.account

import events.ListEvent

/** The password was changed: the screen clears the three password fields. */
object PasswordChangedEvent : ListEvent
