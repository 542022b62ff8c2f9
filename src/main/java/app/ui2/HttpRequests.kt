/*
 * Sends HTTP requests with OkHttp from coroutines and reads the replies as JSON. requestWithBody
 * encodes optional text into a request body and hands off to performRequest, which builds the
 * request from a numeric method code, awaits the call, reports the status code to
 * AppUtils.updateRateLimit and parses the body as a JSONObject. Errors other than cancellation are
 * printed and give a null result unless rethrowErrors is set.
 */
package app.ui2

import app.util3.DivHelpers
import app.util7.AppUtils
import com.bumptech.glide.d_2
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.EMPTY_REQUEST
import okhttp3.internal.checkOffsetAndCount
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

object HttpRequests {
    /**
     * These are the body media types; JSON_MEDIA_TYPE is the default for requestWithBody.
     */
    val JSON_MEDIA_TYPE: MediaType = d_2.s("application/json")
    val OCTET_STREAM_MEDIA_TYPE: MediaType = d_2.s("application/octet-stream")
    val JPEG_MEDIA_TYPE: MediaType = d_2.s("application/jpeg")

    suspend fun requestWithBody(
        client: OkHttpClient,
        url: String,
        text: String?,
        headers: Headers?,
        method: Int,
        mediaType: MediaType? = JSON_MEDIA_TYPE,
        rethrowErrors: Boolean = false
    ): JSONObject? {
        var mediaType1 = mediaType
        // Null text sends no body. Otherwise the text is encoded with the media type's charset, or
        // with UTF-8 when the type names none.
        val body: RequestBody? = if (text != null) {
            var charset: Charset = Charsets.UTF_8
            if (mediaType != null) {
                val charset2 = mediaType.charset(null)
                if (charset2 == null) {
                    // With no charset given, "; charset=utf-8" is appended, e.g. application/json
                    // becomes application/json; charset=utf-8; if that string is rejected with
                    // IllegalArgumentException, the body is sent with no media type.
                    val s3 = "$mediaType; charset=utf-8"
                    mediaType1 = null
                    try {
                        mediaType1 = d_2.s(s3)
                    } catch (e: IllegalArgumentException) {
                    }
                } else {
                    charset = charset2
                }
            }
            val bytes = text.toByteArray(charset)
            val length = bytes.size
            checkOffsetAndCount(bytes.size.toLong(), 0, length.toLong())
            bytes.toRequestBody(mediaType1, 0, length)
        } else {
            null
        }
        return performRequest(client, url, body, headers, method, rethrowErrors)
    }

    suspend fun performRequest(
        client: OkHttpClient,
        url: String,
        body: RequestBody?,
        headers: Headers?,
        method: Int,
        rethrowErrors: Boolean
    ): JSONObject? {
        val m = Ref.ObjectRef<JSONObject?>()
        val builder = Request.Builder()
        // 1 = POST, 2 = DELETE, 3 = PUT
        when (method) {
            // Any other code leaves OkHttp's default GET. POST needs a non-null body, while PUT
            // falls back to an empty one.
            1 -> builder.method("POST", body!!)
            2 -> builder.method("DELETE", body)
            3 -> builder.method("PUT", body ?: EMPTY_REQUEST)
        }
        builder.url(url)
        if (headers != null) {
            builder.headers(headers)
        }
        try {
            val call = client.newCall(builder.build())
            val response = DivHelpers.awaitCallback(call) as Response
            AppUtils.updateRateLimit(response.code)
            val body = response.body
            if (body != null) {
                // The whole body is read as a string; text that isn't JSON throws JSONException,
                // which is handled like any other error below.
                val s1 = body.string()
                m.element = JSONObject(s1)
            }
        } catch (e: Exception) {
            // Coroutine cancellation always propagates, so the caller's scope can stop.
            if (e is CancellationException || rethrowErrors) {
                throw e
            }
            e.printStackTrace()
        }
        return m.element
    }
}
