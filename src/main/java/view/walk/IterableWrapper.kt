package view.walk

import android.view.ViewGroup

/**
 * Sequence over one of several sources, selected by [type]:
 * 0 the children of a [ViewGroup], 1 a sequence builder block, 2 an existing iterator,
 * 3 an object array, any other value an [Iterable].
 */
class IterableWrapper(
    @JvmField val type: Int,
    @JvmField val source: Any?,
) : Sequence<Any?> {

    constructor(block: suspend SequenceScope<Any?>.() -> Unit) : this(1, block)

    /**
     * Each call builds a fresh iterator except type 2, which returns the same iterator every time,
     * so that sequence can be walked only once.
     */
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> = when (type) {
        0 -> SourceIterator(0, source as ViewGroup?)
        1 -> kotlin.sequences.iterator(source as suspend SequenceScope<Any?>.() -> Unit)
        2 -> source as Iterator<Any?>
        3 -> (source as Array<Any?>).iterator()
        else -> (source as Iterable<Any?>).iterator()
    }

    companion object {
        /** The element of [list] at [index], or null outside its bounds (kotlin's getOrNull). */
        @JvmStatic
        fun elementOrNull(index: Int, list: List<*>): Any? = list.getOrNull(index)
    }
}
