/*
 * Holds one notification list entry: a media key, its notification kind and a read flag that can
 * change.
 */
package adapters

import app.model.content.MediaKey
import app.media.parse.NotificationType

class ContentItem(
    val content: MediaKey,
    val kind: NotificationType,
    var read: Boolean,
) : ListItem {

    /**
     * All three fields, including the mutable read flag, feed equals and hashCode, so marking an
     * item read changes both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentItem) return false
        if (content != other.content) return false
        if (kind != other.kind) return false
        return read == other.read
    }

    override fun hashCode(): Int {
        return (content.hashCode() * 31 + kind.hashCode()) * 31 + read.hashCode()
    }
}
