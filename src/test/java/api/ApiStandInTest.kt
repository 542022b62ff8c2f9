package api

import app.di.AppComponent
import app.util3.DivHelpers
import auth.PkceChallenge
import config.ApiConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.decodeCertificatePem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zenvavo.LibApp
import java.io.File
import java.net.URL
import java.net.URLClassLoader
import java.nio.file.Path

/**
 * The web API stand-in (stubs/api-server, in this process) driven through the app's own API
 * classes: sign-in, a read of the stand-in's data, a write, and a later read that shows it.
 * The stand-in runs in a class loader of its own, since it is built on org.json's current API
 * and Robolectric gives the app Android's org.json.
 */
@RunWith(RobolectricTestRunner::class)
class ApiStandInTest {

    private val defaultHost = ApiConfig.host
    private lateinit var server: Any

    private fun call(name: String): Any? = server.javaClass.getMethod(name).invoke(server)

    @Before
    fun startStandIn() {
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
    }

    @After
    fun stopStandIn() {
        call("stop")
        ApiConfig.host = defaultHost
    }

    @Test
    fun readsWritesAndReadsBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as LibApp
        // The host setting, read as at start
        DivHelpers.getAppPreferences(app).edit().putString("api_host", call("host") as String).commit()
        ApiConfig.initialize()

        // The app's HTTP client, trusting the stand-in's certificate
        val tls = HandshakeCertificates.Builder()
            .addTrustedCertificate((call("certificatePem") as String).decodeCertificatePem())
            .build()
        val client = (app.generatedComponent() as AppComponent).httpClientProvider.get().newBuilder()
            .sslSocketFactory(tls.sslSocketFactory(), tls.trustManager)
            .build()
        val session = app.authManager
        val apis = ApiClient(network.ApiClient(client, session))
        val site = SourceResolver.defaultSource.siteId

        // Sign-in: the stand-in's sign-in page (the browser's part) gives a code for the app's challenge
        val pkce = PkceChallenge()
        val challenge = pkce.createCodeChallenge()
        val signIn = client.newCall(
            Request.Builder().url("https://${ApiConfig.host}/auth/oauth/authorize?username=reader&code_challenge=$challenge").build()
        ).execute().use { JSONObject(it.body!!.string()) }
        session.token = apis.oAuthApi.requestAccessToken(site, signIn.getString("code"), pkce.codeVerifier)

        // Reads of the stand-in's state: the token's user (the first of data.json); title 1 has no comments yet
        assertEquals("reader", apis.userApi.getAuthUser(site).username)
        assertNull(apis.commentRepository.getComments(1, 1L, "manga", site))

        // A write, then a later read that shows it
        val paragraph = JSONObject().put("type", "paragraph")
            .put("content", JSONArray().put(JSONObject().put("type", "text").put("text", "First!")))
        val written = apis.commentRepository.createComment(
            site, 1L, "manga", JSONObject().put("type", "doc").put("content", JSONArray().put(paragraph)), null, null
        )
        assertEquals("reader", written.user.username)
        val comments = apis.commentRepository.getComments(1, 1L, "manga", site)!!.first!!
        assertEquals(listOf(written.id), comments.map { it.comment.id })
    }

    private companion object {
        /** The jar or folder of the test class path that holds [resource] (Android's org.json left out). */
        fun classPathRootOf(resource: String): URL {
            val url = ClassLoader.getSystemClassLoader().getResources(resource).toList()
                .first { "android-all" !in it.toString() }.toString()
            return if (url.startsWith("jar:")) URL(url.substring(4, url.indexOf("!/"))) else URL(url.removeSuffix(resource))
        }
    }
}
