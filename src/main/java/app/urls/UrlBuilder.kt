package app.urls

/** Joins the parts of a link path. */
object UrlBuilder {
    fun join(vararg parts: Any?): String = parts.joinToString("")
}
