package app.ui.bookmarks

/**
 * The notes sheet's row matchers (R8 had merged the bookmark lists' matchers; [kind] counts as in
 * ItemTypeMatcher..6 from 0: 3 note rows, 4 chapter rows, 5 placeholders). [arity] is the function's.
 */
class NoteItemMatcher(arity: Int, private val kind: Int) : (Any, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean = when (kind) {
        3 -> ItemTypeMatcher4(item, items, position)
        4 -> ItemTypeMatcher5(item, items, position)
        else -> ItemTypeMatcher6(item, items, position)
    }
}
