/*
 * Serves as a key for media content whose equals and hashCode cover id, the JSON payload,
 * updatedAt and the tag set. sameKeyAs and baseHash expose only the tag-free part, so callers can
 * compare or hash two keys while ignoring tags.
 */
package app.model.content

import org.json.JSONObject
import ru.zenvavo.client.source.SourceType

abstract class MediaKey(
    val updatedAt: Long,
    val json: JSONObject,
    val id: Long,
    val tags: Set<String>,
) {

    /** Compares everything except [tags]. */
    fun sameKeyAs(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaKey) return false
        if (id != other.id) return false
        if (json != other.json) return false
        return updatedAt == other.updatedAt
    }

    /**
     * Subclasses may override this; the base always reports the MANGALIB source id.
     */
    open fun sourceName(): String {
        return SourceType.MANGALIB.id
    }

    fun baseHash(): Int {
        var result = id.hashCode()
        result = 31 * result + json.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    final override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is MediaKey) {
            sameKeyAs(other)
                    && tags == other.tags
        } else
            false
    }

    final override fun hashCode(): Int {
        val baseHash = baseHash()
        // Extends the baseHash chain with the tags, so keys that are equal under equals also hash
        // equally.
        return (31 * baseHash) + tags.hashCode()
    }
}
