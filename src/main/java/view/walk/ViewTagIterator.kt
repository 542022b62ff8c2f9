package view.walk

import android.os.Build
import android.view.View
import collect.builders.EntryMap
import java.io.Serializable
import java.util.ConcurrentModificationException

/**
 * Base for two kinds of helpers that share the same fields.
 *
 * As an iterator over the slots of an [EntryMap]: [index] is the next slot, [target] the map,
 * [expectedModCount] the modification count seen last and [lastIndex] the slot returned last.
 *
 * As a value kept in a view tag: [index] is the tag key, [target] the value class,
 * [expectedModCount] the value passed on when the change is reported and [lastIndex]
 * the SDK level from which the framework accessors are used.
 */
abstract class ViewTagIterator {
    @JvmField
    var index: Int = 0

    @JvmField
    val target: Serializable?

    @JvmField
    var expectedModCount: Int

    @JvmField
    var lastIndex: Int

    /**
     * Skips empty slots up front so hasNext is right from the first call. lastIndex -1 means
     * nothing can be removed yet.
     */
    constructor(map: EntryMap) {
        target = map
        lastIndex = -1
        expectedModCount = map.modCount
        skipEmptySlots()
    }

    constructor(index: Int, type: Class<*>?, expectedModCount: Int, lastIndex: Int) {
        this.index = index
        target = type
        this.expectedModCount = expectedModCount
        this.lastIndex = lastIndex
    }

    open fun checkForComodification() {
        // Any change to the map not made through this iterator's remove() makes further use fail.
        if ((target as EntryMap).modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    open fun skipEmptySlots() {
        while (true) {
            val i = index
            val map = target as EntryMap
            // A negative presence entry marks an empty slot. The scan stops at the first used slot
            // or at length.
            if (i >= map.length || map.presenceArray[i] >= 0) {
                return
            }
            index = i + 1
        }
    }

    open fun setTagCompat(view: View, value: Any?) {
        if (Build.VERSION.SDK_INT >= lastIndex) {
            frameworkSet(view, value)
        } else {
            var tagValue: Any?
            if (Build.VERSION.SDK_INT >= lastIndex) {
                tagValue = frameworkGet(view)
            } else {
                tagValue = view.getTag(index)
                // A tag of another class counts as absent, so shouldUpdate sees null.
                if (!(target as Class<*>).isInstance(tagValue)) {
                    tagValue = null
                }
            }
            if (shouldUpdate(tagValue, value)) {
                // Keeps an existing accessibility delegate and installs a wrapper only when there
                // is none. This happens before the tag is set and the change is reported.
                val delegate = AccessibilityHelper.delegateOf(view)
                AccessibilityHelper.setDelegate(view, delegate ?: AccessibilityDelegateWrapper())
                view.setTag(index, value)
                AccessibilityHelper.notifyStateChanged(view, expectedModCount)
            }
        }
    }

    open fun hasNext(): Boolean {
        return index < (target as EntryMap).length
    }

    open fun remove() {
        checkForComodification()
        if (lastIndex == -1) {
            throw IllegalStateException("Call next() before removing element from the iterator.")
        }
        val map = target as EntryMap
        map.checkIsMutable()
        map.removeEntryAt(lastIndex)
        // Reset so that a second remove() without next() throws. Taking the new modCount keeps
        // this iterator valid after its own change.
        lastIndex = -1
        expectedModCount = map.modCount
    }

    abstract fun frameworkGet(view: View): Any?

    abstract fun frameworkSet(view: View, value: Any?)

    abstract fun shouldUpdate(oldValue: Any?, newValue: Any?): Boolean
}
