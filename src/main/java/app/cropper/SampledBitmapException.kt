package app.cropper

import android.net.Uri

/**
 * An exception was thrown while trying to load the sample bitmap.
 * Message provided for additional info.
 */
class SampledBitmapException : Exception {

    /**
     * The uri and the detail message are separated by a CRLF line break.
     */
    constructor(uri: Uri, message: String?) : super("crop: Failed to load sampled bitmap: $uri\r\n$message")

    constructor(message: String?) : super(message)
}
