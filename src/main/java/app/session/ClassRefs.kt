/*
 * Exposes a static one-element array of KProperty references, its element built from ClassRefs'
 * Java class.
 */
package app.session

import kotlin.reflect.KProperty

class ClassRefs {
    companion object {
        /** Reflection references for delegated properties. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(kotlin.jvm.internal.p_2(ClassRefs::class.java))
    }
}
