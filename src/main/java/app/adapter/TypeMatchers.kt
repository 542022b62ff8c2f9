/*
 * Tests an item against a single class: invoke takes the item, its list and its position but reads
 * only the item. Kinds 0 to 5 each test one class, and every other kind, negatives included, tests
 * FetchCategoriesContinuation.
 */
package app.adapter

import kotlin.jvm.internal.Lambda
// The favourites rows in the order of ParentInflaterFactory's kinds (app.ui.delegates3.FavouritesLazy).
import app.adapter.TeamItem as BoldStyle
import app.adapter.PersonHeaderItem as CommentResult
import app.adapter.PersonItem as CommentItem
import app.adapter.PersonFooterItem as AccountState
import app.adapter.LoadingItem as FetchArticleContinuation
import app.adapter.RetryItem as FetchByCategoryContinuation
import app.adapter.TitledItem as FetchCategoriesContinuation

// kind selects the item type this matcher accepts.
class ItemTypeMatcher(arity: Int, val kind: Int) : Lambda<Boolean>(arity), Function3<Any?, List<Any?>, Int, Boolean> {
/**
 * A null item fails every is check, so no kind matches it.
 */
override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean = when (kind) {
    0 -> item is BoldStyle
    1 -> item is CommentResult
    2 -> item is CommentItem
    3 -> item is AccountState
    4 -> item is FetchArticleContinuation
    5 -> item is FetchByCategoryContinuation
    else -> item is FetchCategoriesContinuation
}
}
