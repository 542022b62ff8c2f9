/*
 * Tells the adapter whether an item belongs to a view type by checking its class against kind: 0
 * to 3 test for label, none, all and section items, and any other kind tests for a review. The
 * list and position arguments are ignored.
 */
package app.ui.list

class ReviewItemMatcher(@JvmField val kind: Int) : Function3<Any?, List<*>, Int, Boolean> {
    /** The R8 lambda form passes the function arity (3) first. */
    constructor(arity: Int, kind: Int) : this(kind)

    override fun invoke(p1: Any?, p2: List<*>, p3: Int): Boolean {
        return when(kind) {
            0 -> p1 is ReviewItemLabel
            1 -> p1 is NoneItem
            2 -> p1 is AllItem
            3 -> p1 is ReviewSection

            else -> p1 is ReviewItemReview
        }
    }
}
