/*
 * Bound zero-argument property reference whose value is the simple class name of its receiver;
 * computeReflected lets kotlin-reflect resolve it through Reflection.property0.
 */
package app.coroutines2

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable

internal class ClassNameFunction(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    public override fun computeReflected(): KCallable<*> = Reflection.property0(this)

    // Simple name of the bound receiver's class
    override fun invoke(): Any? = receiver.javaClass.simpleName
}
