/*
 * Collects the cache's flow into a DedupeCollector that shares the pages map and the producer
 * scope, suspending until the flow completes.
 */
package app.download

import kotlinx.coroutines.channels.ProducerScope
import java.util.HashMap

suspend fun loadPages(cache: DownloadEntity, pages: HashMap<Any?, Any?>, loader: ProducerScope<DownloadEntity>) {
    cache.flow().collect(DedupeCollector(pages, cache, loader, 0))
}
