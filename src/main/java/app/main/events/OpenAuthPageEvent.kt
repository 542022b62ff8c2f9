/*
 * One-off event carrying the url that MainEventHandler opens in the auth screen.
 */
package app.main.events

import events.ListEvent

data class OpenAuthPageEvent(val url: String) : ListEvent
