/*
 * Wraps an OkHttp client for JSON calls to the configured API host, with headers built from the
 * session's current access token on every request. The fetch methods await the call, report the
 * status code, and parse the body as a JSON object or array. Their flags decide whether a failure
 * propagates, becomes EmptyResultException, or is logged and turned into a null result. The send
 * methods hand building and execution to HttpRequests. Coroutine cancellation always propagates
 * from the fetch methods.
 */
package network

import config.ApiConfig

import app.auth2.AuthSession

import okhttp3.Request
import app.ui2.HttpRequests

import app.util3.DivHelpers

import app.util7.AppUtils

import app.work.data.RequestHeaders

import exceptions.EmptyResultException

import android.content.res.Resources

import java.util.concurrent.CancellationException

import okhttp3.Response
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApiClient(
    private val okHttpClient: OkHttpClient,
    private val authManager: AuthSession
) {

    /**
     * Suspending function to fetch a JSON object or throw an exception.
     */
    suspend fun fetchObject(path: String, payload: String? = null, retry: Boolean = false, allowEmpty: Boolean = false, allowNotFound: Boolean = allowEmpty): JSONObject? {
        val requestBuilder = Request.Builder()
        // Fetches go under the /api prefix, unlike the send methods below, which use the host
        // root.
        requestBuilder.url("https://${ApiConfig.host}/api$path")
        // A null payload is passed on as an empty string, and retry becomes the header builder's
        // flag.
        requestBuilder.headers(buildRequestOptions(payload ?: "", retry))

        var result: JSONObject? = null
        var error: Exception? = null
        var response: Response? = null
        try {
            val call = okHttpClient.newCall(requestBuilder.build())
            response = DivHelpers.awaitCallback(call) as Response
            // Every received status, including error codes, is reported before any check.
            AppUtils.updateRateLimit(response.code)
            // A 404 becomes NotFoundException only when both flags are set; the catch below
            // captures it, and because allowEmpty is set it is rethrown. allowNotFound defaults to
            // allowEmpty.
            if (allowNotFound && allowEmpty && response.code == 404) {
                response.close()
                throw Resources.NotFoundException()
            }
            // A missing body leaves the result null; a body that is not a JSON object throws
            // JSONException, which is handled below.
            response.body?.let { result = JSONObject(it.string()) }
        } catch (e: Exception) {
            error = e
        }

        if (error != null) {
            // Cancellation is rethrown whatever the flags, so the calling coroutine can stop.
            if (error is CancellationException) {
                throw error
            }
            // A failed 200 reply counts as empty only under allowEmpty, which also rethrows any
            // other failure; without it the error is logged and null is returned.
            if (response != null && response.code == 200 && allowEmpty) {
                throw EmptyResultException()
            }
            if (allowEmpty) {
                throw error
            }
            error.printStackTrace()
        }
        
        return result
    }

    /**
     * Suspending function to fetch a JSON array or throw an exception.
     */
    @Throws(EmptyResultException::class, JSONException::class)
    suspend fun fetchArray(path: String, payload: String?): JSONArray? {
        val requestBuilder = Request.Builder()
        requestBuilder.url("https://${ApiConfig.host}/api$path")
        requestBuilder.headers(buildRequestOptions(payload ?: "", false))

        var result: JSONArray? = null
        var error: Exception? = null
        var response: Response? = null
        try {
            val call = okHttpClient.newCall(requestBuilder.build())
            response = DivHelpers.awaitCallback(call) as Response
            AppUtils.updateRateLimit(response.code)
            response.body?.let { result = JSONArray(it.string()) }
        } catch (e: Exception) {
            error = e
        }

        if (error != null) {
            if (error is CancellationException) {
                throw error
            }
            // Here a failure on a 200 or 503 reply always becomes EmptyResultException; other
            // failures are logged and null is returned.
            if ((response != null && response.code == 200) || (response != null && response.code == 503)) {
                throw EmptyResultException()
            }
            error.printStackTrace()
        }
        return result
    }

    /**
     * The payload is the request body, while params only feeds the header builder, whose flag is
     * always true.
     */
    suspend fun sendRequest(path: String, payload: String? = null, params: String? = null): JSONObject? {
        val url = "https://" + ApiConfig.host + path
        val options: Headers = buildRequestOptions(params ?: "", true)
        return HttpRequests.requestWithBody(okHttpClient, url, payload, options, 2)
    }

    suspend fun sendForm(path: String, runner: RequestBody?, params: String?): JSONObject? {
        val url = "https://" + ApiConfig.host + path
        val options: Headers = buildRequestOptions(params ?: "", true)
        return HttpRequests.performRequest(okHttpClient, url, runner, options, 1, false)
    }

    /**
     * addRequestHeader is forwarded as rethrowErrors; the header builder always receives true.
     */
    suspend fun sendRequestRaw(path: String, payload: String? = null, params: String?, addRequestHeader: Boolean = false): JSONObject? {
        val url = "https://" + ApiConfig.host + path
        val options: Headers = buildRequestOptions(params ?: "", true)
        return HttpRequests.requestWithBody(
            client = okHttpClient,
            url = url,
            text = payload,
            headers = options,
            method = 3,
            rethrowErrors = addRequestHeader
        )
    }

    suspend fun requestUrl(url: String, payload: String?, params: String?): JSONObject? {
        // Unlike the other send methods, this one passes an explicit JSON media type.
        val contentTypeHeader = HttpRequests.JSON_MEDIA_TYPE
        val fullUrl = "https://" + ApiConfig.host + url
        val options: Headers = buildRequestOptions(params ?: "", true)

        return HttpRequests.requestWithBody(
            client = okHttpClient,
            url = fullUrl,
            text = payload,
            headers = options,
            method = 1,
            mediaType = contentTypeHeader
        )
    }

    /**
     * Reads the session token on each call, so a refreshed token applies to the next request.
     * Without a token, a null access token goes to RequestHeaders.create, whose map is then
     * converted to OkHttp headers.
     */
    private fun buildRequestOptions(payload: String, addRequestHeader: Boolean): Headers {
        val token = authManager.token
        return RequestHeaders.create(payload, token?.accessToken, addRequestHeader).toHeaders()
    }
}
