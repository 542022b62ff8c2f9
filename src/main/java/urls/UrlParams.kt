package urls

import app.urls.UrlUtils

/** This path with each [params] entry appended as an encoded query parameter (none for null). */
fun String.buildUrlWithParams(params: Map<String, Any?>?): String =
    UrlUtils.buildUrlWithParams(this, params ?: emptyMap())
