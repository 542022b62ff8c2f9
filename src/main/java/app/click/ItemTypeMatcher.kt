/*
 * Tells whether an adapter item belongs to one of two view types, picked by selector.
 */
package app.click

/**
 * A class that implements the lambda block
 */
class ItemTypeMatcher(private val selector: Int) :
    Function3<Any?, List<*>, Int, Boolean> {

    override fun invoke(p1: Any?, p2: List<*>, p3: Int): Boolean {
        // Selector 0 matches CarouselCard and any other value matches MainItem; the list and
        // position arguments are ignored.
        return when (selector) {
            0 -> {
                p1 is CarouselCard
            }
            else -> {
                p1 is MainItem
            }
        }
    }
}
