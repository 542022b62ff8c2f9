package sources

import api.ContentType

/**
 * Content types of a source (SourceResolver.getSiteConfig) under the names the reader's
 * download code compares them by.
 */
object SiteConfig {
    /** Text titles: downloaded through the book (title) request. */
    @JvmField
    val TITLE: ContentType = ContentType.BOOK
}
