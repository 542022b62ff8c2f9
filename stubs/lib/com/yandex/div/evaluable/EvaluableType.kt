// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the types of expression values.
package com.yandex.div.evaluable

enum class EvaluableType(val typeName: String) {
    INTEGER("Integer"),
    NUMBER("Number"),
    BOOLEAN("Boolean"),
    STRING("String"),
    DATETIME("DateTime"),
    COLOR("Color"),
    URL("Url"),
    DICT("Dict"),
    ARRAY("Array");

    override fun toString() = typeName
}
