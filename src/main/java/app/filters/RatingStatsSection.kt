/*
 * Section data: votes, optional rating triple and items; withRating copies with a new rating.
 */
package app.filters

data class RatingStatsSection(
    val votes: String,
    val rating: Triple<String?, String?, Int?>?,
    val items: List<Any?>
) : DataValue {

    fun withRating(rating: Triple<String?, String?, Int?>?): RatingStatsSection = copy(rating = rating)
}
