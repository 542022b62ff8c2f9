// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the logger of parsing errors.
package com.yandex.div.json

fun interface ParsingErrorLogger {
    fun logError(e: Exception)

    fun logTemplateError(e: Exception, templateId: String) = logError(e)

    companion object {
        @JvmField
        val LOG = ParsingErrorLogger { }

        @JvmField
        val ASSERT = ParsingErrorLogger { e -> throw e }
    }
}
