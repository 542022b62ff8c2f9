package app.ui.types

import app.filter3.TitledOption

/** The row-type check of the titled-option list; [arity] is the number of arguments (always 3). */
class ItemTypeMatcher(private val arity: Int) : (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = item is TitledOption
}
