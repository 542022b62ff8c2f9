/*
 * Decides whether an adapter item belongs to a delegate by testing only the item's runtime type,
 * picked by kind. The list and position arguments are ignored, so the same item always gets the
 * same answer for a given instance.
 */
package app.ui.delegates4

import kotlin.jvm.internal.Lambda
import items.CreateCollectionItem as BulkReadContinuation
import items.EndOfListItem as CommentsViewModel
import items.LoadingItem as FetchArticleContinuation
import listitems.ListEnd as AccountViewModel

/** Tells whether an adapter item is handled by the delegate selected by [kind]. */
class ItemTypePredicate(arity: Int, val kind: Int) :
    Lambda<Boolean>(arity), Function3<Any?, List<*>, Int, Boolean> {
    override fun invoke(p1: Any?, p2: List<*>, p3: Int): Boolean {
        // Kinds 14 and above, and all negative kinds, fall through to the final CommentsViewModel
        // test.
        return when (kind) {
            0 -> p1 is BlockTitle
            1 -> p1 is CardAdd
            2 -> p1 is Card
            3 -> p1 is AccountViewModel
            4 -> p1 is CollectionWithTags
            5 -> p1 is BulkReadContinuation
            6 -> p1 is CommentItem
            7 -> p1 is ListState
            8 -> p1 is EditingBlockTitle
            9 -> p1 is SectionTitle
            10 -> p1 is FetchArticleContinuation
            11 -> p1 is ExtendedCollectionItem
            // Kinds 12 and 13 match nothing, so a delegate using them never claims an item.
            12 -> false
            13 -> false
            else -> p1 is CommentsViewModel
        }
    }
}
