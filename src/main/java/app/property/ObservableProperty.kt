/*
 * Holds one value for Kotlin property delegation: reads return the value, and writes pass through
 * beforeChange, which may refuse the change, and then afterChange.
 */
package app.property

import kotlin.reflect.KProperty

abstract class ObservableProperty(private var value: Any?) {
    open fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    open fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        val v = beforeChange(property, oldValue, value)
        // A refusal keeps the old value and skips afterChange; any result other than true counts
        // as a refusal.
        if (v != true) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return true
    }

    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
