package content

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Media types of the upload request bodies. */
object ContentTypes {
    @JvmField
    val IMAGE: MediaType = "image/*".toMediaType()
}
