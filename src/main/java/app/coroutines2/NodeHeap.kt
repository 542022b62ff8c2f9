/*
 * Keeps HeapNode objects in an array-backed binary min-heap, with the smallest at slot 0. add
 * appends a node at the end and sifts it up, while removeAt moves the last node into the vacated
 * slot and sifts it up or down. swap keeps each node's index equal to its slot, so remove can find
 * a node directly. The element count is a volatile field changed only through SIZE_UPDATER, and
 * peek and remove hold the heap's monitor.
 */
package app.coroutines2

import coroutines.HeapNode

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

// Array-backed binary min-heap; each node keeps its current slot in `index`.
public open class NodeHeap {
    @Volatile
    private var _size: Int = 0

    @JvmField
    public var items: Array<HeapNode?>? = null

    /**
     * Marks the node as belonging to this heap, stores it in the next free slot and restores heap
     * order by sifting it up.
     */
    public fun add(node: HeapNode) {
        node.heap = this

        // The array is created with 4 slots on the first add.
        val array = items ?: arrayOfNulls<HeapNode>(4).also { items = it }
        // When the array is full it doubles, so the fifth add grows 4 slots to 8.
        if (SIZE_UPDATER.get(this) >= array.size) {
            items = array.copyOf(SIZE_UPDATER.get(this) * 2)
        }

        // getAndIncrement returns the old count, which is the first free slot.
        val index = SIZE_UPDATER.getAndIncrement(this)
        items!![index] = node
        node.index = index
        siftUp(index)
    }

    /**
     * Returns the root, which is the smallest node, or null when no array exists yet or slot 0 is
     * empty.
     */
    public fun peek(): HeapNode? = synchronized(this) { items?.get(0) }

    public fun remove(node: HeapNode) {
        synchronized(this) {
            // removeAt clears heap, so a node that was already removed is skipped here.
            if (node.heap != null) {
                removeAt(node.index)
            }
        }
    }

    /**
     * Detaches the node at index and returns it, keeping heap order for the remaining nodes.
     */
    public fun removeAt(index: Int): HeapNode {
        val currentItems: Array<HeapNode?> = items!!
        // After the decrement, lastIndex equals the new count and names the slot whose node fills
        // the gap.
        val lastIndex = SIZE_UPDATER.decrementAndGet(this)

        var rebalanced = false
        // If the removed node sits in the last slot, nothing needs to move.
        if (index < lastIndex) {
            swap(index, lastIndex)

            val parentIndex = (index - 1) / 2
            if (index > 0) {
                val current = currentItems[index]!!
                val parent = currentItems[parentIndex]!!
                // A moved node smaller than its parent can only need to go up; otherwise it may
                // need to go down.
                if (current.compareTo(parent) < 0) {
                    swap(index, parentIndex)
                    siftUp(parentIndex)
                    rebalanced = true
                }
            }

            if (!rebalanced) {
                var nodeIndex = index
                // The loop is bounded by the decremented count, so the removed node now at
                // lastIndex is never compared.
                while (nodeIndex * 2 + 1 < SIZE_UPDATER.get(this)) {
                    val children = items!!
                    var smallerChildIndex = nodeIndex * 2 + 1
                    if (nodeIndex * 2 + 2 < SIZE_UPDATER.get(this)) {
                        val right = children[nodeIndex * 2 + 2]!!
                        val left = children[nodeIndex * 2 + 1]!!
                        if (right.compareTo(left) < 0) {
                            smallerChildIndex = nodeIndex * 2 + 2
                        }
                    }

                    val current = children[nodeIndex]!!
                    val child = children[smallerChildIndex]!!
                    if (current.compareTo(child) <= 0) {
                        break
                    }
                    swap(nodeIndex, smallerChildIndex)
                    nodeIndex = smallerChildIndex
                }
            }
        }

        // The count now equals lastIndex, and the swap left the removed node in that slot.
        val removed = currentItems[SIZE_UPDATER.get(this)]!!
        removed.heap = null
        removed.index = -1
        currentItems[SIZE_UPDATER.get(this)] = null
        return removed
    }

    public fun siftUp(index: Int) {
        var nodeIndex: Int = index
        while (nodeIndex > 0) {
            val currentItems: Array<HeapNode?> = items!!
            val parentIndex = (nodeIndex - 1) / 2
            val parent = currentItems[parentIndex]!!
            val current = currentItems[nodeIndex]!!
            // Stops at the first parent that is not larger, so equal keys are not swapped.
            if (parent.compareTo(current) <= 0) {
                return
            }
            swap(nodeIndex, parentIndex)
            nodeIndex = parentIndex
        }
    }

    /**
     * Also updates both nodes' index fields, which remove relies on.
     */
    public fun swap(leftIndex: Int, rightIndex: Int) {
        val currentItems = items!!
        val right = currentItems[rightIndex]!!
        val left = currentItems[leftIndex]!!
        currentItems[leftIndex] = right
        currentItems[rightIndex] = left
        right.index = leftIndex
        left.index = rightIndex
    }

    companion object {
        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<NodeHeap> = AtomicIntegerFieldUpdater.newUpdater(NodeHeap::class.java, "_size")
    }
}
