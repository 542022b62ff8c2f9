/*
 * Reader image item and image request whose URL is rebuilt from the attachment reference on each
 * read.
 */
package ui.reader.adapter

import app.image.ImageItem
import app.model.AttachmentRef

class Image(
    val imageId: Long,
    val format: AttachmentRef
) : BookPageItem, ImageItem, app.image.ImageRequest {
    override val id: Long
        get() = format.buildUrl().hashCode().toLong()

    override val url: String
        get() = format.buildUrl()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Image::class.java) return false
        other as Image
        if (imageId != other.imageId) return false
        if (format != other.format) return false
        return true
    }

    override fun hashCode(): Int {
        var result = imageId.hashCode()
        result = 31 * result + format.hashCode()
        return result
    }
}
