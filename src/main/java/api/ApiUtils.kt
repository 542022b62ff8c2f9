package api

/** String building of the API addresses and messages (outlined concatenations). */
object ApiUtils {
    /** [scheme] + [host] + [path], e.g. "https://" + host + "/". */
    @JvmStatic
    fun buildUrl(scheme: String, host: String?, path: String): String = scheme + host + path

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun buildMessage(value: Long, prefix: String, suffix: String): String = prefix + value + suffix
}
