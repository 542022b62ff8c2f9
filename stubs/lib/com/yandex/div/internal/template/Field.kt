// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a template field - absent (Null),
// a placeholder, a value of its own, or a reference to another key of the data.
package com.yandex.div.internal.template

sealed class Field<T>(val overridable: Boolean) {
    class Null<T>(overridable: Boolean) : Field<T>(overridable)

    class Placeholder<T>(overridable: Boolean) : Field<T>(overridable)

    class Value<T>(overridable: Boolean, val value: T) : Field<T>(overridable)

    class Reference<T>(overridable: Boolean, val reference: String) : Field<T>(overridable)

    companion object {
        @JvmField
        val NULL: Field<Any?> = Null(false)

        @JvmField
        val PLACEHOLDER: Field<Any?> = Placeholder(true)
    }
}
