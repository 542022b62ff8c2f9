package app.content.adapter

import ru.zenvavo.R

/**
 * The order of a comment list; [value] is the sort part of the comments query the server takes
 * (`sort_by` id or votes_up, `sort_type` asc or desc) and [titleRes] the label of the sort menu.
 * The order fixes the ordinals the sort menu passes.
 */
enum class CommentSortType(
    @JvmField
    val value: String,
    val titleRes: Int,
) {
    NEWEST("sort_by=id&sort_type=desc", R.string.review_sort_newest),
    OLDEST("sort_by=id&sort_type=asc", R.string.review_sort_oldest),
    POPULAR("sort_by=votes_up&sort_type=desc", R.string.review_sort_popular);
}
