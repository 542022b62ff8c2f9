/*
 * Stores OkHttp cookies in the Android WebView CookieManager and reads them back, keyed by host.
 * Until setCookieManager is called, nothing is stored and no cookies are sent.
 */
package app.network.http

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebCookieJar internal constructor() : CookieJar {

    private var cookieManager: CookieManager? = null

    internal fun setCookieManager(cookieManager: CookieManager) {
        this.cookieManager = cookieManager
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (cookies.isEmpty()) return

        cookies.forEach {
            cookieManager?.setCookie(url.host, it.toString())
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookieManager = this.cookieManager ?: return emptyList()
        val host = url.host
        val cookies = cookieManager.getCookie(host) ?: return emptyList()
        // getCookie returns a single semicolon-separated string. Each piece is parsed again
        // against the request URL, and any piece that fails to parse is dropped.
        return cookies.split(';').mapNotNull {
            Cookie.parse(url, it)
        }
    }
}
