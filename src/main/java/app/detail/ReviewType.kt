package app.detail

import ru.zenvavo.R

/**
 * The kind of a review. [key] is the server's value (empty for the "any" filter, which sends no
 * type parameter); the order fixes the ordinals that screens pass the type by.
 */
enum class ReviewType(val key: String, val label: Int) {
    ANY("", R.string.review_type_any),
    FULL("full", R.string.review_type_full),
    SHORT("short", R.string.review_type_short);

    val queryValue: String
        get() = key
}
