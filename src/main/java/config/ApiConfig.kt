package config

import android.content.Context
import api.SourceResolver
import app.auth2.ContentStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.LibApp
import ru.zenvavo.client.source.SourceType
import ui.home.model.HiddenPost

/**
 * Where the app finds its server. Every web API call goes to `https://$host/api<path>` and every
 * site link to `https://$host/...`; [host] is a setting (the "api_host" preference, read by
 * [initialize]) so the app can be pointed at another server, such as a local stand-in.
 */
object ApiConfig {

    private const val DEFAULT_HOST = "app.example"
    private const val HOST_PREFERENCE = "api_host"

    @get:JvmName("hostValue")
    @set:JvmName("hostValue")
    var host: String = DEFAULT_HOST
        set(value) {
            field = value
            state.value = value
        }

    private val state = MutableStateFlow(DEFAULT_HOST)

    /** Emits the host whenever it changes, so lists showing server links can rebind. */
    val stateFlow: StateFlow<String> get() = state

    /** The post the home screen shows as a hidden-post banner, if any. */
    val hiddenPost = MutableStateFlow<HiddenPost?>(null)

    /** The OAuth client id of the app. */
    const val clientId: String = "1"

    val redirectUri: String get() = "https://$host/auth/oauth/callback"
    val uploadUrl: String get() = "https://$host/api/upload"
    val fullVersionUrl: String get() = "https://$host/ru/app"
    val feedbackUrl: String get() = "https://$host/ru/contact-us"
    val externalLinkUrl: String get() = "https://$host/ru/away"
    val AUTH_HELP_URL: String get() = "https://$host/ru/faq/auth"

    /** The content mode this build runs in. */
    val contentMode: ContentStatus = ContentStatus.COMPLETE

    /** Whether the settings screen shows its extra section. */
    val showExtraSection: Boolean get() = contentMode == ContentStatus.COMPLETE

    /** The site currently chosen. */
    val current: SourceType get() = SourceResolver.defaultSource

    val domain: String get() = host

    fun host(): String = host
    fun getHost(): String = host
    fun siteHost(): String = host
    @JvmName("getDomainCall")
    fun getDomain(): String = host
    fun siteDomain(siteId: Any?): String = host
    fun domainFor(sourceId: Any?): String = host

    /** The Origin/Referer value for requests of the site [siteId]. */
    fun siteOrigin(siteId: Any?): String = "https://$host"

    /** Reads the host setting; without one the default host stays. */
    fun initialize() {
        val stored = LibApp.appContext.getSharedPreferences(LibApp.appContext.packageName + "_preferences", Context.MODE_PRIVATE)
            .getString(HOST_PREFERENCE, null)
        if (!stored.isNullOrBlank()) host = stored
    }
}
