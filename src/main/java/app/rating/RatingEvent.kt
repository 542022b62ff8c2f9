/*
 * Immutable list event carrying a slug URL, a status code and a rating value.
 */
package app.rating

import events.ListEvent

data class RatingEvent(
    val slugUrl: String,
    val status: Int,
    val rating: Int
) : ListEvent
