package collect.map

/**
 * A fixed collection over an array: the first [size] slots of [elements] hold its items, in order.
 */
class ElementArray(@JvmField val elements: Array<Any?>, @JvmField val size: Int = elements.size)
