package app.filters

data class RatingStatsSection(
    val votes: String,
    val rating: w6.m_2?,
    val items: List<Any?>
) : DataValue {

    /**
     * Returns a copy with only the rating replaced; votes and items are kept as they are.
     */
    fun withRating(rating: w6.m_2?): RatingStatsSection = copy(rating = rating)
}
