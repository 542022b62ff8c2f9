package app.repository2

import ru.zenvavo.ui.content.data.Chapter

/**
 * The chapter list of title [slug] ([model] is its type, [sourceId] the site, [version] the local
 * copy, null for page 1): [ChapterSource.loadPage] under the name the title page and the readers use.
 */
@Suppress("UNCHECKED_CAST")
suspend fun ChapterSource.getChapters(slug: String?, model: String?, sourceId: String?, version: Int?): List<Chapter>? =
    loadPage(slug, model, sourceId, version) as List<Chapter>?
