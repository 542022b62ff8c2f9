/*
 * Adapter-delegate type check. invoke ignores the list and the position and returns whether the
 * item is an instance of the class that kind selects, with every kind above 13 meaning TeamItem.
 */
package app.filters

class ItemTypeMatcher(
    val kind: Int
) : Function3<Any?, List<Any?>, Int, Boolean> {

    /** The adapter-delegate form: [arity] is the function's arity (3), [kind] the item type. */
    constructor(arity: Int, kind: Int) : this(kind)

    override fun invoke(p1: Any?, p2: List<Any?>, p3: Int): Boolean {
        return when (kind) {
            0 -> p1 is FilterGroupState
            1 -> p1 is BookmarkStats
            2 -> p1 is AddMoreItem
            3 -> p1 is FranchiseList
            4 -> p1 is ItemList
            5 -> p1 is NamedValue
            6 -> p1 is LoadingItem
            // Kinds 7 and 8 test the same class.
            7 -> p1 is MediaEntry
            8 -> p1 is MediaEntry
            9 -> p1 is ExpandableSection
            10 -> p1 is CrewList
            11 -> p1 is RatingStatsSection
            12 -> p1 is ItemList.Empty
            13 -> p1 is CoverState
            else -> p1 is TeamItem
        }
    }
}
