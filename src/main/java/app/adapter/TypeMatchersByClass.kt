package app.adapter

import kotlin.reflect.KClass

/** Row matcher of a delegate: the item is an instance of [type]. */
class TypeMatchers(private val type: KClass<*>) : (Any, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean = type.isInstance(item)
}
