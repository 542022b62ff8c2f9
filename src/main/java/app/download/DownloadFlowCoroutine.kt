package app.download

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge
import app.download3.DownloadManager as DownloadItem
import java.util.ArrayList
import java.util.HashMap

class DownloadFlowCoroutine(
	private val kind: Int,
	private val collector: FlowCollector<Any?>,
	private val items: List<DownloadItem>
) {
	suspend fun run() {
		when (kind) {
			0 -> {
				// A fresh cache per run, so nothing is deduplicated across separate collections.
				val cache = HashMap<Any?, Any?>()
				val status = (x6.i_2.E0(items) as DownloadItem).entity.status
				collector.emitAll(X6.P_2.k(X6.L(status), StatusCollectBlock(cache, null)))
			}

			1 -> {
				val cache = HashMap<Any?, Any?>()
				val status = (x6.i_2.E0(items) as DownloadItem).entity.status
				collector.emitAll(X6.P_2.n(X6.L(status), X6.G_2(null, cache, 3)))
			}

			else -> {
				// Any other kind merges one progress flow per item, so updates from all items
				// interleave.
				val arrayList = ArrayList<ItemFlow>(items.size)
				for (item in items) {
					arrayList.add(
						ItemFlow(
							item.state.progress.value,
							item,
							1
						)
					)
				}
				collector.emitAll(arrayList.merge())
			}
		}
	}
}
