// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a named variable that tells its observers of each change.
package com.yandex.div.data

abstract class Variable {
    abstract val name: String

    private val observers = mutableListOf<(Variable) -> Unit>()

    fun addObserver(observer: (Variable) -> Unit) {
        observers.add(observer)
    }

    fun removeObserver(observer: (Variable) -> Unit) {
        observers.remove(observer)
    }

    protected fun notifyVariableChanged(v: Variable) {
        observers.toList().forEach { it(v) }
    }
}
