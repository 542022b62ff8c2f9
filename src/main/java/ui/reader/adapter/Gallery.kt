/*
 * Reader list item for an attachment group on a page; equality needs the exact class and the same
 * pageId and format.
 */
package ui.reader.adapter

import app.model.AttachmentGroup

class Gallery(
    val pageId: Long,
    val format: AttachmentGroup
) : BookPageItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Gallery::class.java) return false
        other as Gallery
        if (pageId != other.pageId) return false
        if (format != other.format) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash uses exactly the fields that equals compares.
        var result = pageId.hashCode()
        result = 31 * result + format.hashCode()
        return result
    }
}
