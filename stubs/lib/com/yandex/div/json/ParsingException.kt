// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a parsing error, with the factories the parsers use.
package com.yandex.div.json

import org.json.JSONObject

open class ParsingException @JvmOverloads constructor(
    val reason: ParsingExceptionReason,
    message: String,
    cause: Throwable? = null,
    val source: JSONSerializable? = null,
    val jsonSummary: String? = null,
) : RuntimeException(message, cause)

/**
 * Each factory stores the whole JSON text as jsonSummary, where DivKit keeps a shortened summary
 * of it.
 */
fun missingValue(json: JSONObject, key: String) = ParsingException(
    ParsingExceptionReason.MISSING_VALUE, "Value for key '$key' is missing", jsonSummary = json.toString()
)

fun invalidValue(json: JSONObject, key: String, value: Any?) = ParsingException(
    ParsingExceptionReason.INVALID_VALUE, "Value '$value' for key '$key' is not valid", jsonSummary = json.toString()
)

fun invalidValue(json: JSONObject, key: String, value: Any?, cause: Throwable) = ParsingException(
    ParsingExceptionReason.INVALID_VALUE, "Value '$value' for key '$key' is not valid", cause, jsonSummary = json.toString()
)

fun typeMismatch(json: JSONObject, key: String, value: Any?) = ParsingException(
    ParsingExceptionReason.TYPE_MISMATCH, "Value for key '$key' has wrong type ${value?.javaClass?.name}",
    jsonSummary = json.toString()
)

fun dependencyFailed(json: JSONObject, key: String, cause: ParsingException) = ParsingException(
    ParsingExceptionReason.DEPENDENCY_FAILED, "Value for key '$key' is failed to create", cause,
    jsonSummary = json.toString()
)

fun templateNotFound(json: JSONObject, templateId: String) = ParsingException(
    ParsingExceptionReason.MISSING_TEMPLATE, "Template '$templateId' is missing!", jsonSummary = json.toString()
)
