package app.detail2

import app.ban2.BanItem

/** Row matcher of the ban list: its rows are ban items. */
class ItemTypeMatcher(private val arity: Int) : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = item is BanItem
}
