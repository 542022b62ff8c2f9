package app.coroutines2

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/*
 * An "interface" that allows polymorphic doubly-linked list handling.
 */
public abstract class LinkedListNode(
    prev: LinkedListNode?
) {
    @Volatile
    private var _next: Any? = null
    @Volatile
    private var _prev: Any? = prev

    fun getNext(): LinkedListNode? {
        val next = nextUpdater.get(this)
        // A CLOSED marker in next reads as no successor.
        if (next === CLOSED) return null
        return next as LinkedListNode?
    }

    fun remove() {
        // A node without a successor is never unlinked.
        if (getNext() == null) {
            return
        }
        while (true) {
            var prev = prevUpdater.get(this) as LinkedListNode?
            while (prev != null && prev.isRemoved()) prev = prevUpdater.get(prev) as LinkedListNode?
            var next: LinkedListNode = getNext()!!
            // Skips removed successors but stops at the last node, even if that one is removed.
            while (next.isRemoved()) {
                next = next.getNext() ?: break
            }
            // A null prev stays null, otherwise it is pointed past the removed nodes
            while (true) {
                val current = prevUpdater.get(next) as LinkedListNode?
                val updated = if (current == null) null else prev
                // Retries until the back link is swapped without a concurrent change.
                if (prevUpdater.compareAndSet(next, current, updated)) break
            }
            if (prev != null) nextUpdater.set(prev, next)
            // Ensure correctness of "losing races" from two parallel remove operations
            if (
                (next.isRemoved() && next.getNext() != null) ||
                (prev != null && prev.isRemoved())
            ) continue
            break
        }
    }

    fun clearPrev() {
        // lazySet may publish the null later than a volatile write would.
        prevUpdater.lazySet(this, null)
    }

    abstract fun isRemoved(): Boolean

    companion object {
        /** The marker a closed list's last node holds in next. */
        @JvmField
        val CLOSED = Any()

        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_prev")
    }
}
