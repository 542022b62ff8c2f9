package model

/**
 * A range filter: the query key (`key_min`/`key_max`) and the bounds a value must lie in, null when
 * open.
 */
data class FilterField(
    val title: String,
    val key: String,
    @JvmField val minValue: Float?,
    @JvmField val maxValue: Float?,
    val type: FilterType
)
