package ranges

/**
 * A numeric range filter row: the lower and upper bound, each optional.
 */
data class ValueRange(
    val from: Number?,
    val to: Number?,
)
