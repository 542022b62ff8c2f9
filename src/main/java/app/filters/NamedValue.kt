package app.filters

/**
 * Recursive: value holds nested entries, and an empty list ends the nesting.
 */
data class NamedValue(
    val name: String,
    val value: List<@JvmSuppressWildcards NamedValue>,
    val enabled: Boolean
) : DataValue
