/*
 * A header row introducing results from one SourceType. Two headers are equal when their source
 * types match.
 */
package app.search.model

import ru.zenvavo.client.source.SourceType

class SearchSourceHeader(val sourceType: SourceType) : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchSourceHeader
        if (sourceType != other.sourceType) return false
        return true
    }

    override fun hashCode(): Int {
        return sourceType.hashCode()
    }
}
