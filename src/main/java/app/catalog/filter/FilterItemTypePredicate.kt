package app.catalog.filter

import app.catalog.FilterItem
import app.catalog.RangeItem
import app.catalog.TagGroup
import app.catalog.TitledValue

internal class FilterItemTypePredicate(
    private val index: Int
) : (Any?, List<Any?>, Int) -> Boolean {

    /** The first argument is the arity R8 passed to its merged lambda class; it is not used. */
    constructor(arity: Int, index: Int) : this(index)

    /**
     * Matches items by class for view type index; every index above 2 matches TitledValue.
     */
    override fun invoke(item: Any?, items: List<Any?>, position: Int) =
        when (index) {
            0 -> item is FilterItem
            1 -> item is RangeItem
            2 -> item is TagGroup
            else -> item is TitledValue
        }
}
