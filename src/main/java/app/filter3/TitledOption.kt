package app.filter3

/**
 * Defaults allow a no-argument constructor, and equality also compares selected.
 */
data class TitledOption(
    val title: String = "",
    val gson: Int = 0,
    val sort: Int = 0,
    val selected: Boolean = false
)
