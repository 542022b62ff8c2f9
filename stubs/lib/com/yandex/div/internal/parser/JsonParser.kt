// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the reader of model fields from JSON. Values that fail to convert or validate are logged and
// read as missing; an expression ("@{...}") is not evaluated by the stand-in and reads as missing.
package com.yandex.div.internal.parser

import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.ParsingException
import com.yandex.div.json.dependencyFailed
import com.yandex.div.json.expressions.ConstantExpressionList
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionList
import com.yandex.div.json.invalidValue
import com.yandex.div.json.missingValue
import com.yandex.div.json.typeMismatch
import org.json.JSONArray
import org.json.JSONObject

object JsonParser {
    @JvmField
    val ALWAYS_VALID = ValueValidator<Any?> { true }

    @JvmField
    val IS_STRING = ValueValidator<String> { true }

    @JvmField
    val AS_IS: (Any?) -> Any? = { it }

    @JvmStatic
    fun <T> alwaysValid(): ValueValidator<T> = ValueValidator { true }

    @JvmStatic
    fun <T> doNotConvert(): (T) -> T = { it }

    @Suppress("UNCHECKED_CAST")
    private fun <R, V> convert(
        json: JSONObject, key: String, raw: Any?, converter: (R) -> V?, validator: ValueValidator<V>,
        logger: ParsingErrorLogger,
    ): V? {
        if (raw == null || raw == JSONObject.NULL) return null
        // Any string containing "@{" is read as missing here, so required reads throw and optional
        // ones give null or their fallback; DivKit instead turns such a string into an expression
        // that is evaluated later.
        if (Expression.mayBeExpression(raw)) return null
        val value = try {
            converter(raw as R)
        } catch (e: ClassCastException) {
            logger.logError(typeMismatch(json, key, raw))
            return null
        } catch (e: Exception) {
            logger.logError(invalidValue(json, key, raw, e))
            return null
        }
        if (value == null) {
            logger.logError(invalidValue(json, key, raw))
            return null
        }
        if (!validator.isValid(value)) {
            logger.logError(invalidValue(json, key, raw))
            return null
        }
        return value
    }

    @JvmStatic
    fun <R, V : Any> read(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ValueValidator<V>,
        logger: ParsingErrorLogger, env: ParsingEnvironment?,
    ): V = convert(json, key, json.opt(key), converter, validator, logger) ?: throw missingValue(json, key)

    @JvmStatic
    fun <V : Any> read(
        json: JSONObject, key: String, creator: (ParsingEnvironment, JSONObject) -> V,
        logger: ParsingErrorLogger, env: ParsingEnvironment,
    ): V {
        val obj = json.optJSONObject(key) ?: throw missingValue(json, key)
        return try {
            creator(env, obj)
        } catch (e: ParsingException) {
            throw dependencyFailed(json, key, e)
        }
    }

    @JvmStatic
    fun <R, V : Any> readOptional(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ValueValidator<V>,
        logger: ParsingErrorLogger, env: ParsingEnvironment?,
    ): V? = convert(json, key, json.opt(key), converter, validator, logger)

    @JvmStatic
    fun <R, V : Any> readOptional(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ValueValidator<V>, logger: ParsingErrorLogger,
    ): V? = convert(json, key, json.opt(key), converter, validator, logger)

    @JvmStatic
    fun <V : Any> readOptional(
        json: JSONObject, key: String, creator: (ParsingEnvironment, JSONObject) -> V,
        logger: ParsingErrorLogger, env: ParsingEnvironment,
    ): V? {
        val obj = json.optJSONObject(key) ?: return null
        return try {
            creator(env, obj)
        } catch (e: ParsingException) {
            logger.logError(e)
            null
        }
    }

    @JvmStatic
    fun <R, V : Any> readExpression(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ValueValidator<V>,
        logger: ParsingErrorLogger, env: ParsingEnvironment?, typeHelper: TypeHelper<V>,
    ): Expression<V> = readOptionalExpression(json, key, converter, validator, logger, env, null, typeHelper)
        ?: throw missingValue(json, key)

    @JvmStatic
    fun <R, V : Any> readExpression(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ValueValidator<V>,
        logger: ParsingErrorLogger, typeHelper: TypeHelper<V>,
    ): Expression<V> = readExpression(json, key, converter, validator, logger, null, typeHelper)

    /**
     * The env and typeHelper arguments are ignored and the result is always a constant. DivKit
     * keeps an expression and checks its evaluated value against typeHelper.
     */
    @JvmStatic
    fun <R, V : Any> readOptionalExpression(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ValueValidator<V>,
        logger: ParsingErrorLogger, env: ParsingEnvironment?, fallback: Expression<V>?, typeHelper: TypeHelper<V>,
    ): Expression<V>? = convert(json, key, json.opt(key), converter, validator, logger)
        ?.let { Expression.constant(it) } ?: fallback

    @JvmStatic
    fun <R, V : Any> readOptionalExpression(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ValueValidator<V>,
        logger: ParsingErrorLogger, env: ParsingEnvironment?, typeHelper: TypeHelper<V>,
    ): Expression<V>? = readOptionalExpression(json, key, converter, validator, logger, env, null, typeHelper)

    @JvmStatic
    fun <V : Any> readOptionalList(
        json: JSONObject, key: String, creator: (ParsingEnvironment, JSONObject) -> V,
        validator: ListValidator<V>, logger: ParsingErrorLogger, env: ParsingEnvironment,
    ): List<V>? {
        val array = json.optJSONArray(key) ?: return null
        val list = objects(array).mapNotNull {
            try {
                creator(env, it)
            } catch (e: ParsingException) {
                logger.logError(e)
                null
            }
        }
        if (!validator.isValid(list)) {
            logger.logError(invalidValue(json, key, list))
            return null
        }
        return list
    }

    @JvmStatic
    fun <V : Any> readOptionalList(
        json: JSONObject, key: String, creator: (ParsingEnvironment, JSONObject) -> V,
        logger: ParsingErrorLogger, env: ParsingEnvironment,
    ): List<V>? = readOptionalList(json, key, creator, ListValidator { true }, logger, env)

    @JvmStatic
    fun <R, V : Any> readOptionalList(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ListValidator<V>,
        logger: ParsingErrorLogger, env: ParsingEnvironment?,
    ): List<V>? {
        val array = json.optJSONArray(key) ?: return null
        val list = (0 until array.length()).mapNotNull {
            convert(json, key, array.opt(it), converter, alwaysValid(), logger)
        }
        if (!validator.isValid(list)) {
            logger.logError(invalidValue(json, key, list))
            return null
        }
        return list
    }

    /**
     * Gives only constant lists, dropping expression items. DivKit builds a list that evaluates
     * them.
     */
    @JvmStatic
    fun <R, V : Any> readOptionalExpressionList(
        json: JSONObject, key: String, converter: (R) -> V?, validator: ListValidator<V>,
        logger: ParsingErrorLogger, env: ParsingEnvironment?, typeHelper: TypeHelper<V>,
    ): ExpressionList<V>? = readOptionalList(json, key, converter, validator, logger, env)?.let { ConstantExpressionList(it) }

    private fun objects(array: JSONArray): List<JSONObject> =
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }
}
