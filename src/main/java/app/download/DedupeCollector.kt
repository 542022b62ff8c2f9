/*
 * Sends its entity to the producer only when the value for that entity's id differs from the
 * cached one, then caches the new value.
 */
package app.download

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

class DedupeCollector(
				private val cache: HashMap<Any?, Any?>,
				private val entity: DownloadEntity,
				private val downloader: ProducerScope<DownloadEntity>,
				private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
				if (kind != 0) {
						// Nonzero kinds compare as Float, so 3 and 3.0 count as equal. A value
						// that is not a Number throws ClassCastException.
						val f = (value as Number).toFloat()
						val key = entity.id
						val prev = cache[key] as Float?
						if (prev == null || prev != f) {
								cache[key] = f
								downloader.send(entity)
						}
				} else {
						val key = entity.id
						if (cache[key] != value) {
								cache[key] = value
								downloader.send(entity)
						}
				}
		}
}
