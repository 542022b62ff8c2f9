package app.detail

import ru.zenvavo.R

/**
 * The verdict of a review. [key] is the server's value; ALL (empty key) is only a list filter and
 * cannot be picked for a review.
 */
enum class ReviewRating(val key: String, val label: Int) {
    ALL("", R.string.review_rating_all),
    POSITIVE("positive", R.string.review_rating_positive),
    NEUTRAL("neutral", R.string.review_rating_neutral),
    NEGATIVE("negative", R.string.review_rating_negative);

    val queryValue: String
        get() = key
}
