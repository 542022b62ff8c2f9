package app.urls

import java.net.URLEncoder

/** Builds request URLs. */
object UrlUtils {

    /** [url] with each filter appended as an encoded query parameter. */
    fun buildUrlWithParams(url: String, filters: Map<String, Any?>): String {
        val builder = StringBuilder(url)
        var separator = if (url.contains('?')) '&' else '?'
        for ((key, value) in filters) {
            if (value == null) continue
            builder.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
                .append(URLEncoder.encode(value.toString(), "UTF-8"))
            separator = '&'
        }
        return builder.toString()
    }
}
