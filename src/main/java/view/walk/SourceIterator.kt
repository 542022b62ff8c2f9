/*
 * Walks one source by position, keeping the cursor in index and dispatching every call on the type
 * code. hasNext, next and remove each switch on the same codes, so a new code must be added to all
 * three. ViewGroup children can be removed while walking, and every other source is read-only. The
 * stack source counts down but still yields from the bottom.
 */
package view.walk

import android.view.ViewGroup
import collect.map.ElementArray
import collect.stack.ElementStack

/**
 * Iterator over one of several sources, selected by [type]:
 * 0 the children of a [ViewGroup] (removal supported), 1 an [ElementArray], 2 an [ElementStack],
 * 3 an object array, 4-7 byte/int/long/short arrays yielding unsigned values,
 * any other value an [AbstractList].
 */
class SourceIterator : MutableIterator<Any?> {
    @JvmField
    val type: Int

    @JvmField
    val source: Any?

    @JvmField
    var index: Int = 0

    constructor(type: Int, source: Any?) {
        this.type = type
        this.source = source
    }

    constructor(array: Array<out Any?>) {
        type = 3
        source = array
    }

    /**
     * The cursor starts at the stack's count and falls to 0, so hasNext is just index > 0.
     */
    constructor(stack: ElementStack) {
        type = 2
        source = stack
        index = stack.count
    }

    override fun hasNext(): Boolean {
        return when (type) {
            0 -> index < (source as ViewGroup).childCount
            1 -> (source as ElementArray).size > index
            2 -> index > 0
            3 -> index < (source as Array<*>).size
            4 -> index < (source as ByteArray).size
            5 -> index < (source as IntArray).size
            6 -> index < (source as LongArray).size
            7 -> index < (source as ShortArray).size
            else -> index < (source as AbstractList<*>).size
        }
    }

    override fun next(): Any? = when (type) {
        0 -> {
            val i = index++
            (source as ViewGroup).getChildAt(i) ?: throw IndexOutOfBoundsException()
        }

        1 -> {
            val i = index++
            (source as ElementArray).elements[i]
        }

        2 -> {
            val stack = source as ElementStack
            // Reads items[count - old index]: with count 3 the calls read items[0], items[1] and
            // items[2], then index is 0 and hasNext is false.
            val i = index--
            stack.items[stack.count - i]
        }

        // index++ runs before the read fails, so the catch steps it back; at the end of a
        // 2-element array index stays 2 and the error becomes NoSuchElementException.
        3 -> try {
            (source as Array<*>)[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }

        4 -> {
            val i = index
            val array = source as ByteArray
            if (i >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            index = i + 1
            // toUByte keeps the bits, so byte -1 yields 255u; the Int, Long and Short branches
            // below convert the same way.
            array[i].toUByte()
        }

        5 -> {
            val i = index
            val array = source as IntArray
            if (i >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            index = i + 1
            array[i].toUInt()
        }

        6 -> {
            val i = index
            val array = source as LongArray
            if (i >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            index = i + 1
            array[i].toULong()
        }

        7 -> {
            val i = index
            val array = source as ShortArray
            if (i >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            index = i + 1
            array[i].toUShort()
        }

        else -> {
            // Checked before get, so running past the end throws NoSuchElementException rather
            // than the list's own index error.
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val i = index++
            (source as AbstractList<*>).get(i)
        }
    }

    override fun remove() {
        when (type) {
            0 -> {
                // Steps back to the child returned last and removes it. Later children shift down,
                // so the next call returns the child that followed: after child 2 is returned
                // index is 3, and removal sets it to 2.
                val i = --index
                (source as ViewGroup).removeViewAt(i)
            }

            // Every read-only source rejects removal with the same message.
            1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            2 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            3 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            4 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            5 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            6 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            7 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
