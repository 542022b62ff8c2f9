package api

import ru.zenvavo.client.source.SourceType

object SourceResolver {

    var defaultSource = SourceType.MANGALIB

    /** The current source and its site id under the names callers use (one source: [defaultSource]). */
    val DEFAULT: SourceType get() = defaultSource
    val default: SourceType get() = defaultSource
    val baseUrl: String get() = defaultSource.siteId
    val siteUrl: String get() = defaultSource.siteId

    /** The source of [siteId] (= findSourceType) and its content type (= getSiteConfig), by the callers' names. */
    fun resolve(siteId: String?): SourceType = findSourceType(siteId)
    fun getSourceInfo(siteId: String?): SourceType = findSourceType(siteId)
    fun contentTypeOf(siteId: String?): ContentType = getSiteConfig(siteId)
    fun getContentType(siteId: String?): ContentType = getSiteConfig(siteId)

    fun getSiteConfig(siteId: String?): ContentType {
        return findSourceType(siteId).contentType
    }

    fun findSourceType(siteId: String?): SourceType {
        // An unknown siteId resolves to defaultSource, never to null.
        return SourceType.values().find { it.siteId == siteId } ?: defaultSource
    }
}
