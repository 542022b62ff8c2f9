package app.filters

/**
 * A titled row of the details: value holds its entries (filters such as IndependentFilter).
 */
data class NamedValue(
    val name: String,
    val value: List<Any?>,
    val enabled: Boolean
) : DataValue {
    /** Shown in place of the covers of a title that has none. */
    object Empty : DataValue
}
