package app.text

/** String concatenation as the compiled code calls it: [first] followed by [second] ("null" for null). */
object Strings {
    fun concat(first: String?, second: Any?): String = first + second
}
