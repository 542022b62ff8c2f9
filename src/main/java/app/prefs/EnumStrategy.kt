package app.prefs

/**
 * How an enum preference is stored: [enumName] gives the stored string of a value and [parseEnum]
 * the value of a stored string (null when it names no constant).
 */
interface EnumStrategy<in T> {
    fun parseEnum(name: String): @UnsafeVariance T?
    fun enumName(value: T): String
}
