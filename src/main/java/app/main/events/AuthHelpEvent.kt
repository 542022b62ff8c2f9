package app.main.events

import events.ListEvent

/**
 * Asks the main screen to show the sign-in help dialog (its link opens the auth FAQ page).
 */
object AuthHelpEvent : ListEvent
