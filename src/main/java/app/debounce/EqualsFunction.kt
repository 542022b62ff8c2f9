/*
 * Two-argument predicate that compares with ==, so null equals only null. EQUALS is one shared
 * instance.
 */
package app.debounce

import kotlin.jvm.internal.Lambda

class EqualsFunction(arity: Int) : Lambda<Boolean>(arity), (Any?, Any?) -> Boolean {

    override fun invoke(obj: Any?, obj2: Any?): Boolean {
        return obj == obj2
    }

    companion object {
        val EQUALS = EqualsFunction(2)
    }
}
