/*
 * Delegate predicate that picks a list item by its type: kind 0 matches Title, 1 FilterOption, 2
 * Label and any other kind IdentitySentinel. The list and position are ignored.
 */
package app.catalog.media

import kotlin.jvm.internal.Lambda

internal class MediaTypePredicate(
    arity: Int,
    private val kind: Int,
): Lambda<Boolean>(arity), Function3<Any?, List<Any>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean = when (kind) {
        0 -> item is Title
        1 -> item is FilterOption
        2 -> item is Label
        else -> item is IdentitySentinel
    }
}
