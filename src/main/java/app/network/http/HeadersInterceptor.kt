/*
 * An OkHttp interceptor that rewrites the headers of each request before passing it on. A Site-Id
 * header sets Origin and Referer from ApiConfig. A missing User-Agent is built from the app, the
 * device, the language and the content variant, plus the user id when someone is signed in. A
 * session holding a token adds a Bearer authorization header. The auth session is taken from the
 * application object on first use and reused after that.
 */
package app.network.http

import android.content.Context
import android.os.Build
import app.auth2.AuthSession
import ru.zenvavo.LibApp
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import config.ApiConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

internal class HeadersInterceptor(context: Context) : Interceptor {

    /**
     * Lazy, so the app's AuthSession is looked up on the first request rather than when the
     * interceptor is created.
     */
    private val sessionLazy = lazy { (context.applicationContext as LibApp).authManager }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request()
        val hostPrefix = builder.header("Site-Id")
        val newBuilder = builder.newBuilder()

        // Origin and Referer are replaced only when Site-Id is present and non-empty. Otherwise
        // any values the caller set pass through unchanged.
        if (!hostPrefix.isNullOrEmpty()) {
            newBuilder.removeHeader("Origin")
            newBuilder.header("Origin", ApiConfig.siteOrigin(hostPrefix))
            newBuilder.removeHeader("Referer")
            newBuilder.header("Referer", ApiConfig.siteOrigin(hostPrefix))
        }

        val userAgent = builder.header("User-Agent")

        // A User-Agent set by the caller is kept as is.
        if (userAgent.isNullOrEmpty()) {
            newBuilder.removeHeader("User-Agent")
            val authUser = sessionLazy.value?.authUser
            val userId = authUser?.id
            val language = Locale.getDefault().language

            // A signed-in user's id is added as a final variant/id segment. For example, the
            // string ends in Complete/42 rather than just Complete.
            val userAgentName = if (userId != null) {
                "LibApp/%s (Android %s; %s; %s %s; %s) %s/%s".format(
                    "1.1.6",
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Build.BRAND,
                    Build.DEVICE,
                    language,
                    contentVariant,
                    userId,
                )
            } else {
                "LibApp/%s (Android %s; %s; %s %s; %s) %s".format(
                    "1.1.6",
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Build.BRAND,
                    Build.DEVICE,
                    language,
                    contentVariant,
                )
            }

            newBuilder.header("User-Agent", userAgentName)
        }

        // addHeader appends and does not replace, so these values are added next to any the caller
        // already set.
        newBuilder.addHeader("X-Requested-With", "XMLHttpRequest")
        newBuilder.addHeader("Content-Type", "application/json")
        val session = sessionLazy.value

        // header() replaces any earlier authorization value, so the session's token takes the
        // place of one set by the caller.
        if (session != null && session.hasToken) {
            newBuilder.removeHeader("authorization")
            val authToken = session.token

            newBuilder.header(
                "authorization",
                "Bearer ${authToken!!.accessToken}",
            )

            return chain.proceed(newBuilder.build())
        }

        return chain.proceed(newBuilder.build())
    }

    companion object {

        /**
         * This is evaluated once, when the companion is first initialised. A later change to
         * completeStatus therefore does not change the User-Agent.
         */
        private val contentVariant: String = if (UpdateChecker.completeStatus == ContentStatus.CENSORED) {
            "Censored"
        } else {
            "Complete"
        }
    }
}
