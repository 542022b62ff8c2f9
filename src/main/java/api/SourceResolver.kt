package api

import ru.zenvavo.client.source.SourceType

object SourceResolver {

    var defaultSource = SourceType.MANGALIB

    fun getSiteConfig(siteId: String?): ContentType {
        return findSourceType(siteId).contentType
    }

    fun findSourceType(siteId: String?): SourceType {
        // An unknown siteId resolves to defaultSource, never to null.
        return SourceType.values().find { it.siteId == siteId } ?: defaultSource
    }
}
