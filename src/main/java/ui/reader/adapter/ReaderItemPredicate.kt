/*
 * Matches an item only when it is an ImageItem; the list and position are ignored.
 */
package ui.reader.adapter

import app.image.ImageItem

class ReaderItemPredicate : Function3<Any, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any, items: List<Any?>, position: Int): Boolean {
        return item is ImageItem
    }
}
