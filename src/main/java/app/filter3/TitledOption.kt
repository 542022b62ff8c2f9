package app.filter3

/**
 * One entry of a profile's genre/tag chart: its count ([priority]), colour, a third value the
 * chart builders pass as 8, and its label. The no-argument form is a loading placeholder
 * ([enabled] true: the row shows empty cells). Equality also compares enabled.
 */
data class TitledOption(
    val priority: Int = 0,
    val color: Int = 0,
    val sort: Int = 0,
    val title: String = "",
    val enabled: Boolean = true
)
