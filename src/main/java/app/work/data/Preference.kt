/*
 * Immutable key paired with a Long value that may be null; equality compares both fields.
 */
package app.work.data

data class Preference(
    val key: String,
    val value: Long?
)
