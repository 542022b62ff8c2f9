package app.image

import java.io.File

/** What a [ManagedImageLoader] hands back for one page: the image file and its MIME type. */
interface ImageLoadResult {
    val file: File?
    val mimeType: String?
}
