// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): why parsing failed.
package com.yandex.div.json

enum class ParsingExceptionReason {
    MISSING_TEMPLATE,
    MISSING_VARIABLE,
    MISSING_VALUE,
    INVALID_VALUE,
    TYPE_MISMATCH,
    DEPENDENCY_FAILED,
    JSON_ERROR,
}
