package app.ui.viewer

import app.click.CarouselCard
import app.click.MainItem

/**
 * The row-type check of the image viewer's delegates; [kind] picks the type: 1 the full image
 * pages, 0 the thumbnails. [arity] is the number of arguments of the check (always 3).
 */
class ViewerTypeMatcher(private val arity: Int, private val kind: Int) : (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = when (kind) {
        1 -> item is MainItem
        else -> item is CarouselCard
    }
}
