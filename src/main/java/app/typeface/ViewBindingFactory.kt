package app.typeface

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Helpers that the view holders and screens share: the inflater of a parent view, and a screen key
 * made of a prefix and an id. The two name arguments of the inflater helpers only name the checked
 * parameter and the expression.
 */
object ViewBindingFactory {

    /** LayoutInflater.from(parent.context); a null [parent] throws. */
    @JvmStatic
    fun inflaterFrom(parent: ViewGroup?, paramName: String, expression: String): LayoutInflater =
        LayoutInflater.from(parent!!.context)

    @JvmStatic
    fun inflaterFor(parent: ViewGroup?, paramName: String, expression: String): LayoutInflater =
        inflaterFrom(parent, paramName, expression)

    @JvmStatic
    fun layoutInflater(parent: ViewGroup?, paramName: String, expression: String): LayoutInflater =
        inflaterFrom(parent, paramName, expression)

    @JvmStatic
    fun fromParent(parent: ViewGroup?, paramName: String, expression: String): LayoutInflater =
        inflaterFrom(parent, paramName, expression)

    @JvmStatic
    fun inflate(parent: ViewGroup?, paramName: String, expression: String): LayoutInflater =
        inflaterFrom(parent, paramName, expression)

    /** [prefix] followed by [id], e.g. "profile_42". */
    @JvmStatic
    fun buildKey(id: Any?, prefix: String): String = prefix + id

    @JvmStatic
    fun concat(id: Any?, prefix: String): String = buildKey(id, prefix)

    @JvmStatic
    fun createKey(id: Any?, prefix: String): String = buildKey(id, prefix)
}
