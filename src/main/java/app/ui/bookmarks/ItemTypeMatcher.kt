/*
 * Predicates, one per row item class, each deciding by an is-check and ignoring the list and
 * position arguments. They fit the adapter-delegate signature (item, items, position) -> Boolean,
 * so an item's runtime class picks the delegate that renders it. Matching depends only on the item
 * itself, so reordering the list never changes which delegate an item gets.
 */
package app.ui.bookmarks

import app.dependency.core.ChildNoteItem
import app.dependency.core.ContentNoteItem
import app.dependency.core.FolderItem
import app.dependency.core.GridMediaItem
import app.dependency.core.ListMediaItem
import app.dependency.core.NullDelegate
import kotlin.jvm.functions.Function3

object ItemTypeMatcher : Function3<Any, List<*>, Int, Boolean> {
    override fun invoke(item: Any, items: List<*>, position: Int): Boolean = item is FolderItem
}

object ItemTypeMatcher2 : Function3<Any, List<*>, Int, Boolean> {
    override fun invoke(item: Any, items: List<*>, position: Int): Boolean = item is GridMediaItem
}

object ItemTypeMatcher3 : Function3<Any, List<*>, Int, Boolean> {
    override fun invoke(item: Any, items: List<*>, position: Int): Boolean = item is ListMediaItem
}

object ItemTypeMatcher4 : Function3<Any, List<*>, Int, Boolean> {
    override fun invoke(item: Any, items: List<*>, position: Int): Boolean = item is ChildNoteItem
}

object ItemTypeMatcher5 : Function3<Any, List<*>, Int, Boolean> {
    override fun invoke(item: Any, items: List<*>, position: Int): Boolean = item is ContentNoteItem
}

object ItemTypeMatcher6 : Function3<Any, List<*>, Int, Boolean> {
    /**
     * NullDelegate items also have their own matcher and thus their own row type.
     */
    override fun invoke(item: Any, items: List<*>, position: Int): Boolean = item is NullDelegate
}
