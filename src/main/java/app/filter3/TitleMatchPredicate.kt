/*
 * Accepts an item only when it is a TitledOption, ignoring the other arguments.
 */
package app.filter3

object TitleMatchPredicate : Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any?, query: List<Any?>, index: Int): Boolean {
        return item is TitledOption
    }
}
