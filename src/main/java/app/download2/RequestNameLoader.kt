/*
 * Asks the content repository for the image servers of the record's URL. The result is returned
 * untyped.
 */
package app.download2

import app.chapter.DefaultChapterRecord
import app.repository2.ContentRepository

class RequestNameLoader(
    private val source: ContentRepository,
    private val request: DefaultChapterRecord
) {
    suspend fun load(): Any? {
        val url = request.url
        return this.source.loadImageServers(url)
    }
}
