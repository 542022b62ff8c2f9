/*
 * Matches list items to a delegate by type: kind 0 accepts BranchState, 1 BranchQuery, any other
 * kind ChapterGroupItem; the list and position are ignored.
 */
package app.chapters.ui

import app.reader.chapters.BranchQuery
import app.reader.chapters.BranchState
import app.reader.chapters.ChapterGroupItem
import kotlin.jvm.internal.Lambda

class ItemTypePredicate(arity: Int, val kind: Int) : Lambda<Boolean>(arity), (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean {
        return when (kind) {
            0 -> item is BranchState
            1 -> item is BranchQuery
            else -> item is ChapterGroupItem
        }
    }
}
