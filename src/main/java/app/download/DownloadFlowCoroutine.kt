/*
 * Chooses by kind which flow to pour into the given collector. Kinds 0 and 1 watch the last item's
 * entry list and restart their work on each change. Any other kind merges the progress of every
 * item. run suspends for as long as the chosen flow runs.
 */
package app.download

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import app.download.DownloadFlow as ItemFlow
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
				// items must not be empty, because last() throws NoSuchElementException otherwise.
				val cache = HashMap<Any?, Any?>()
				// The last downloader's entry list as it changes; kind 0 follows each entry's state,
				// kind 1 its progress.
				val status = items.last().entities.flow
				// mapLatest cancels the block still running for an older list when a newer list
				// arrives. One cache lives across all lists.
				collector.emitAll(status.asStateFlow().mapLatest(StatusCollectBlock(cache)))
			}

			1 -> {
				val cache = HashMap<Any?, Any?>()
				val status = items.last().entities.flow
				// flatMapLatest cancels the previous list's channelFlow, so only the entries of
				// the current list are followed.
				collector.emitAll(status.asStateFlow().flatMapLatest { entries -> channelFlow(LaunchEntryLoadLambda(entries, cache, null) as suspend ProducerScope<DownloadEntity>.() -> Unit) })
			}

			else -> {
				// Each item's progress flow is paired with its item and a fixed kind of 1. After
				// the merge, values from all items interleave as they arrive.
				val arrayList = ArrayList<ItemFlow>(items.size)
				for (item in items) {
					arrayList.add(
						ItemFlow(
							item.state.progressFlow,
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
