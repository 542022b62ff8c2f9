/*
 * Gathers the app's remote API objects behind one entry point and uploads images. Each API object
 * is built lazily on first read from this client and the shared network client, so the objects can
 * reach each other through it. The upload builds a one-part multipart form and posts it through
 * the network client. It then turns the JSON reply into AttachmentData, or throws an ApiException
 * toast.
 */
package api

import app.auth.CommentRepository
import app.api.FilterRepository
import app.api.MediaRemoteSource
import app.api2.UserApi
import app.api.media.ChapterApiClient
import app.api.media.ChapterRemoteSource
import app.api.media.MediaApi
import app.review2.CollectionRepository
import app.review2.FaqApi
import app.api2.FriendshipApi
import app.api2.NotificationApi
import app.auth.OAuthApi
import app.review2.TeamSource
import app.api2.BookmarkFolderApi
import app.review2.ReviewApi
import app.ui2.HttpRequests
import okio.ByteString
import errors.ApiException
import app.util6.CommonUtils
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.internal.checkOffsetAndCount
import okhttp3.internal.format
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.Toast
import java.util.UUID

class ApiClient(
    val webClient: network.ApiClient
) {
    /**
     * Each delegate runs its constructor once, on first read, and passes both this facade and
     * webClient. An API that is never read is never built.
     */
    val commentRepository by lazy { CommentRepository(this, webClient) }
    val teamSource by lazy { TeamSource(this, webClient) }
    val oAuthApi by lazy { OAuthApi(this, webClient) }
    val filterRepository by lazy { FilterRepository(this, webClient) }
    val mediaRemoteSource by lazy { MediaRemoteSource(this, webClient) }
    val userApi by lazy { UserApi(this, webClient) }
    val notificationApi by lazy { NotificationApi(this, webClient) }
    val collectionRepository by lazy { CollectionRepository(this, webClient) }
    /**
     * Alias that returns the same lazily built instance as collectionRepository.
     */
    val collectionApi: CollectionRepository get() = collectionRepository
    val friendshipApi by lazy { FriendshipApi(this, webClient) }
    val faqApi by lazy { FaqApi(this, webClient) }
    val reviewApi by lazy { ReviewApi(this, webClient) }
    val bookmarkFolderApi by lazy { BookmarkFolderApi(this, webClient) }
    val mediaApi by lazy { MediaApi(this, webClient) }
    val chapterApiClient by lazy { ChapterApiClient(this, webClient) }
    val chapterRemoteSource by lazy { ChapterRemoteSource(this, webClient) }

    /** The same APIs called as functions (callers' form). */
    fun reviewApi() = reviewApi

    fun mediaApi() = mediaApi

    /** The search's name for the media API (its catalog/search fetch). */
    fun api() = mediaApi

    /**
     * Posts one image as a form part and returns the parsed attachment. A given requestBody is
     * sent as the part body, and file is then not read.
     */
    suspend fun uploadImage(
        type: String,
        file: ByteArray,
        id: String,
        fieldName: String = "content",
        filename: String? = "image",
        contentType: MediaType = HttpRequests.OCTET_STREAM_MEDIA_TYPE,
        requestBody: RequestBody? = null
    ): AttachmentData {
        // Multipart form body with a single image part
        val boundary = UUID.randomUUID().toString().encodeUtf8()
        val parts = ArrayList<MultipartBody.Part>()
        val formType = MultipartBody.FORM
        if (formType.type != "multipart") {
            throw IllegalArgumentException("multipart != $formType")
        }
        val partBody = if (requestBody == null) {
            val length = file.size
            // Offset 0 and a count equal to the array size always fit, so the whole array becomes
            // the part body.
            checkOffsetAndCount(file.size.toLong(), 0, length.toLong())
            file.toRequestBody(contentType, 0, length)
        } else {
            requestBody
        }
        // Produces form-data; name= followed by the escaped field name. The ; filename= clause is
        // added only for a non-null filename, so null sends a plain form field.
        val disposition = buildString {
            append("form-data; name=")
            CommonUtils.appendEscapedHeaderValue(fieldName, this)
            if (filename != null) {
                append("; filename=")
                CommonUtils.appendEscapedHeaderValue(filename, this)
            }
        }
        val namesAndValues = ArrayList<String>(20)
        // Checks each of the 19 characters of the header name against printable ASCII, from '!' up
        // to but not including DEL. Any other character throws with its code and index.
        for (i in 0 until 19) {
            val c = "Content-Disposition"[i]
            if ('!' > c || c >= '\u007f') {
                throw IllegalArgumentException(
                    format(
                        "Unexpected char %#04x at %d in header name: %s",
                        c.code,
                        i,
                        "Content-Disposition"
                    ).toString()
                )
            }
        }
        namesAndValues.add("Content-Disposition")
        namesAndValues.add(disposition.trim())
        // Only Content-Disposition is added, so the Content-Type and Content-Length checks below
        // do not trigger. MultipartBody.Part takes those values from the part body.
        val headers = Headers.headersOf(*namesAndValues.toTypedArray())
        if (headers.get("Content-Type") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Type")
        }
        if (headers.get("Content-Length") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Length")
        }
        parts.add(MultipartBody.Part.create(headers, partBody))
        if (parts.isEmpty()) {
            throw IllegalStateException("Multipart body must have at least one part.")
        }
        val body = MultipartBody.Builder(boundary.utf8()).setType(formType).apply { parts.forEach { addPart(it) } }.build()

        // An empty id posts to the bare upload path. Otherwise the id becomes the last path
        // segment, e.g. id 42 gives /api/upload/image/42.
        val result = webClient.sendForm(
            if (id.isEmpty()) "/api/upload/image" else "/api/upload/image/$id",
            body,
            type
        )

        // The data field may be an object or an array, and the object is tried first.
        val data: Any? = result?.optJSONObject("data") ?: result?.optJSONArray("data")
        if (data != null) {
            if (data is JSONObject) {
                // A content array, or the content.0 array below, marks a rejected upload. Its
                // first entry becomes the toast text before any attachment is read.
                val content = data.optJSONArray("content")
                if (content != null) {
                    val message = content.optString(0)
                    if (message != null) {
                        throw ApiException(Toast.fromText(message))
                    }
                }
                val firstContent = data.optJSONArray("content.0")
                if (firstContent != null) {
                    val message = firstContent.optString(0)
                    if (message != null) {
                        throw ApiException(Toast.fromText(message))
                    }
                }
            }
            // An array reply uses its first element. getJSONObject throws JSONException when the
            // array is empty or that entry is not an object.
            val attachment = if (data is JSONObject) data else (data as JSONArray).getJSONObject(0)
            return AttachmentData(attachment)
        }
        // Reached when the reply is null or has no data field. The toast text ends with the id.
        throw ApiException(
            Toast.fromText(
                "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438: " +
                    id
            )
        )
    }
}
