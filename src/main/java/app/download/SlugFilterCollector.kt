package app.download

import kotlinx.coroutines.flow.FlowCollector
import app.download3.DownloadManager as DownloadItem

class SlugFilterCollector(
	private val collector: FlowCollector<List<DownloadItem>>,
	private val slug: String,
	private val kind: Int
) : FlowCollector<List<DownloadItem>> {

    // Every kind forwards the list only when it contains the slug
    override suspend fun emit(value: List<DownloadItem>) {
        for (item in value) {
            if (item.state.slug == slug) {
            				// Forwards the whole list once, not just the matching item.
            				collector.emit(value)
            				return
            }
        }
    }
}
