package app.download

import app.db.DownloadEntity
import java.util.HashMap

/**
 * Suspends until the cache flow completes; every emission is handed to one DedupeCollector.
 */
suspend fun loadPages(cache: DownloadEntity, pages: HashMap<Any?, Any?>, loader: W6.u_2) {
    cache.flow().collect(DedupeCollector(pages, cache, loader, 0))
}
