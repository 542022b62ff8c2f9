package app.detail

import ru.zenvavo.R

/**
 * The sort order of a title's reviews; [queryValue] is the `sort_by` value the server takes.
 * The order fixes the ordinals the sort menu passes.
 */
enum class CollectAction(val queryValue: String, val label: Int) {
    NEWEST("newest", R.string.review_sort_newest),
    OLDEST("oldest", R.string.review_sort_oldest),
    POPULAR("popular", R.string.review_sort_popular)
}
