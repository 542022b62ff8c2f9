package app.work.data

/**
 * The per-request headers of the web API: the site the request is for (`Site-Id`, from which
 * HeadersInterceptor derives Origin and Referer) and, when [create] is asked to authorize and a
 * token is known, the bearer token.
 */
object RequestHeaders {

    /** An empty [siteId] sends no site header; a null [accessToken] or `authorize == false` sends no token. */
    @JvmStatic
    fun create(siteId: String, accessToken: String?, authorize: Boolean): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        if (siteId.isNotEmpty()) {
            headers["Site-Id"] = siteId
        }
        if (authorize && accessToken != null) {
            headers["Authorization"] = "Bearer $accessToken"
        }
        return headers
    }
}
