/*
 * Chapter download request in which every constructor argument has a default, so it can be created
 * with no arguments and passed straight to DownloadRequest.
 */
package app.chapter

import app.download.DownloadRequest

class DefaultChapterRecord(
    rootSlug: String? = "",
    id: Long = 0,
    name: String? = "",
    slug: String? = "",
    model: String = "",
    sourceId: String = "",
    extra1: String? = "",
    extra2: String? = "",
    extra3: Long = 0
) : DownloadRequest(rootSlug, id, name, slug, model, sourceId, extra1, extra2, extra3)
