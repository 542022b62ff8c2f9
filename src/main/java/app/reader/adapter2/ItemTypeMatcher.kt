/*
 * Checks only the item's type as a three-argument predicate: mode 0 matches EndTitle, mode 1
 * PageWrapper, and any other mode ChapterStatus, while the list and position arguments are
 * ignored.
 */
package app.reader.adapter2

import kotlin.jvm.internal.Lambda
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EndTitle
import ui.reader.adapter.PageWrapper

internal class ItemTypeMatcher(
    arity: Int,
    private val mode: Int
) : Lambda<Boolean>(arity), (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return when (mode) {
            0 -> item is EndTitle
            1 -> item is PageWrapper
            else -> item is ChapterStatus
        }
    }
}
