/*
 * Matches an item by its class alone and ignores the list and position. Kind 3 never matches, and
 * kinds above 3 match NamedIndexItem.
 */
package app.download.adapter

internal class TypeMatcher(
    private val kind: Int
) : Function3<Any?, List<Any>, Int, Boolean> {
    override fun invoke(p1: Any?, p2: List<Any>, p3: Int): Boolean = when (this.kind) {
        0 -> p1 is ModelItem
        1 -> p1 is StringItem
        2 -> p1 is ViewState
        3 -> false
        else -> p1 is NamedIndexItem
    }
}
