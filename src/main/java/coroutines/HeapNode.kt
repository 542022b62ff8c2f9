package coroutines

import app.coroutines2.NodeHeap

/**
 * A node of NodeHeap: the heap it sits in (null once removed) and its slot there; nodes order
 * themselves by compareTo.
 */
interface HeapNode : Comparable<HeapNode> {
    var heap: NodeHeap?
    var index: Int
}
