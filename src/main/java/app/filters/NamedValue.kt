package app.filters

/**
 * Recursive: value holds nested entries, and an empty list ends the nesting.
 */
data class NamedValue(
    val name: String,
    val value: List<@JvmSuppressWildcards NamedValue>,
    val enabled: Boolean
) : DataValue {
    /** Shown in place of the covers of a title that has none. */
    object Empty : DataValue
}
