package app.text

/** Joins the parts of a link (scheme, host, path). */
object CommonUtilsUrl {
    fun join(vararg parts: Any?): String = parts.joinToString("")
}
