/*
 * A mutable title row with a collapsed flag and start and end values. Two rows are equal only when
 * all four fields match. The no-arg constructor leaves them null, false, 0 and 0.
 */
package app.ui.delegates4

class EditingBlockTitle : CollectionItem {
    var title: String? = null
    var collapsed = false
    var start = 0
    var end = 0

    constructor()

    constructor(title: String?, collapsed: Boolean, start: Int, end: Int) {
        this.title = title
        this.collapsed = collapsed
        this.start = start
        this.end = end
    }

    override fun equals(other: Any?) = other is EditingBlockTitle
            && other.title == title
            && other.collapsed == collapsed
            && other.start == start
            && other.end == end

    /**
     * Every field is a var and feeds the hash. Changing one after the item is stored in a hash set
     * or map makes it unfindable there.
     */
    override fun hashCode(): Int {
        // 1231 is the hash of a constant true
        var result = (title?.hashCode() ?: 0) * 31 + 1231
        result = result * 31 + collapsed.hashCode()
        result = result * 31 + start
        return result * 31 + end
    }
}
