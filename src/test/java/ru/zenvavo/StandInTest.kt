package ru.zenvavo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.SourceResolver
import app.di.AppComponent
import app.util3.DivHelpers
import auth.PkceChallenge
import config.ApiConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.ui.main.MainActivity
import java.io.File
import java.net.URL
import java.net.URLClassLoader
import java.nio.file.Path
import java.security.Security
import java.time.Duration
import javax.net.ssl.SSLContext

/**
 * Base of the job tests: the web API stand-in (stubs/api-server) runs in this process for the test
 * class, the JVM trusts its certificate before the app builds its HTTP client (LibApp's start), and
 * each test's app is pointed at it through the "api_host" setting, past the first-run site choice.
 * The stand-in runs in a class loader of its own, since it is built on org.json's current API and
 * Robolectric gives the app Android's org.json.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {

    val app: LibApp get() = RuntimeEnvironment.getApplication() as LibApp
    val component: AppComponent get() = app.generatedComponent() as AppComponent
    /** The app's API classes on its own HTTP client and session, for a test's setup and read-backs. */
    val apiClient: api.ApiClient get() = api.ApiClient(network.ApiClient(component.httpClientProvider.get(), app.authManager))

    @Before
    fun pointAppAtStandIn() {
        DivHelpers.getAppPreferences(app).edit().putString("api_host", call("host") as String).commit()
        ApiConfig.initialize()
        // What the setup screen stores before it opens MainActivity
        val prefs = component.preferencesProvider.get()
        prefs.sourceType().set(SourceResolver.defaultSource)
        prefs.preferenceStore.getInt(-1, "beta_setup").set(1)
    }

    @After
    fun resetHost() {
        ApiConfig.host = defaultHost
    }

    /** Signs in as [username] the way the app does: the sign-in page's code for the app's challenge, then the token call. */
    fun signIn(username: String = "reader") = runBlocking {
        val client = component.httpClientProvider.get()
        val pkce = PkceChallenge()
        val signIn = client.newCall(
            Request.Builder()
                .url("https://${ApiConfig.host}/auth/oauth/authorize?username=$username&code_challenge=${pkce.createCodeChallenge()}")
                .build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val apis = api.ApiClient(network.ApiClient(client, app.authManager))
        app.authManager.token = apis.oAuthApi.requestAccessToken(
            SourceResolver.defaultSource.siteId, signIn.getString("code"), pkce.codeVerifier
        )
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The fragment of the bottom tab shown now: the drawer's screens open inside it. */
    fun currentTab(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentByTag(activity.navigationDelegate.history.last())!!

    /** The screen on top of the current tab. */
    fun topOfTab(activity: MainActivity): Fragment? = currentTab(activity).childFragmentManager.fragments.lastOrNull()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the app loads on background threads), for at most 30 s (a loaded machine is slow). */
    fun waitFor(what: String, activity: Activity? = null, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (runCatching(done).getOrDefault(false)) return
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $what" + (activity?.let { "; shown: " + texts(it.window.decorView) } ?: "")
            }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper one frame and draws [activity]'s window, as the screen does (a drawer slides as it is drawn). */
    fun drawFrame(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val window = activity.window.decorView
        window.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)))
    }

    /** Every text shown under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shown(activity: Activity, text: String): Boolean =
        texts(activity.window.decorView).any { text in it }

    /** Every fragment of [activity], nested ones too. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all)
    }

    /** [v] and every view under it. */
    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The text view under [view] whose text is exactly [text]. */
    fun find(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the nearest clickable view holding [text] under [root]. */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && text in v.text.toString() -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view: View? = find(root) ?: error("no view shows \"$text\"")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** Clicks the nearest clickable view holding [text] in [activity], then runs the main looper. */
    fun clickText(activity: Activity, text: String) {
        clickText(activity.window.decorView, text)
        idle()
    }

    /** Waits until [text] shows, letting the main looper's clock run (lists lay out on animation frames). */
    fun settle(activity: Activity, text: String) = waitFor(text, activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        shown(activity, text)
    }

    /** [value] as the rich-text document the app sends for a comment or review. */
    fun richText(value: String): JSONObject = JSONObject().put("type", "doc").put("content", JSONArray().put(
        JSONObject().put("type", "paragraph").put("content", JSONArray().put(JSONObject().put("type", "text").put("text", value)))
    ))

    companion object {
        private val defaultHost = ApiConfig.host
        private lateinit var server: Any
        private lateinit var trustStore: File

        fun call(name: String): Any? = server.javaClass.getMethod(name).invoke(server)

        /** Runs [block] while the stand-in answers nothing: each request waits for its store, held here. */
        fun <T> whileStandInWaits(block: () -> T): T =
            synchronized(server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)!!) { block() }

        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            // The stand-in serves TLS with the JDK's own provider, whose handshake tables are set up once per JVM
            // from the first provider of EC parameters: that must not be Robolectric's Conscrypt, which lacks some
            val providers = Security.getProviders().toList()
            val conscrypt = providers.indexOfFirst { it.name == "Conscrypt" }
            if (conscrypt >= 0) Security.removeProvider("Conscrypt")
            SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, null, null) }.createSSLEngine()
            if (conscrypt >= 0) Security.insertProviderAt(providers[conscrypt], conscrypt + 1)
            val loader = URLClassLoader(
                arrayOf(
                    "ru/zenvavo/stub/ApiServer.class", "org/json/JSONObject.class", "okhttp3/tls/HeldCertificate.class",
                    "okhttp3/OkHttpClient.class", "okio/Buffer.class", "kotlin/Unit.class"
                ).map(::classPathRootOf).toTypedArray(),
                ClassLoader.getPlatformClassLoader()
            )
            val data = System.getProperty("api.stand-in.data") ?: "../../stubs/api-server/data.json"
            server = loader.loadClass("ru.zenvavo.stub.ApiServer")
                .getMethod("start", Int::class.javaPrimitiveType, Path::class.java)
                .invoke(null, 0, File(data).toPath())!!
            // The JVM's trust settings, read when the app builds its HTTP client
            trustStore = File.createTempFile("api-stand-in", ".p12")
            server.javaClass.getMethod("writeTrustStore", Path::class.java).invoke(server, trustStore.toPath())
            System.setProperty("javax.net.ssl.trustStore", trustStore.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }

        @JvmStatic
        @AfterClass
        fun stopStandIn() {
            call("stop")
            for (key in listOf("trustStore", "trustStorePassword", "trustStoreType")) System.clearProperty("javax.net.ssl.$key")
            trustStore.delete()
        }

        /** The jar or folder of the test class path that holds [resource] (Android's org.json left out). */
        fun classPathRootOf(resource: String): URL {
            val url = ClassLoader.getSystemClassLoader().getResources(resource).toList()
                .first { "android-all" !in it.toString() }.toString()
            return if (url.startsWith("jar:")) URL(url.substring(4, url.indexOf("!/"))) else URL(url.removeSuffix(resource))
        }
    }
}
