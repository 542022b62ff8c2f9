// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): an expression function: its declared arguments and how call arguments match them.
package com.yandex.div.evaluable

abstract class Function {
    abstract val name: String
    abstract val declaredArgs: List<FunctionArgument>
    abstract val resultType: EvaluableType

    sealed class MatchResult {
        object Ok : MatchResult()
        data class ArgCountMismatch(val expected: Int) : MatchResult()
        data class ArgTypeMismatch(val expected: EvaluableType, val actual: EvaluableType) : MatchResult()
    }
}
