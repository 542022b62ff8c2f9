package collect.stack

/**
 * A stack over an array: [items] holds [count] items, the bottom one first.
 */
class ElementStack(@JvmField val items: Array<Any?>) {
    @JvmField
    var count: Int = 0

    fun push(item: Any?) {
        items[count++] = item
    }
}
