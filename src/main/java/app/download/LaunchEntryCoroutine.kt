/*
 * Runs an ItemDownloadBlock for one item on the caller's own continuation, without interception.
 */
package app.download

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.download3.DownloadManager as DownloadItem
import task.ItemDownloadBlock

class LaunchEntryCoroutine(
	private val item: DownloadItem
) {
	suspend fun run() {
		suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
			val result = ItemDownloadBlock(item, null).startCoroutineUninterceptedOrReturn(continuation)
			// COROUTINE_SUSPENDED is passed back unchanged so the caller suspends. An immediate
			// result becomes Unit.
			if (result === COROUTINE_SUSPENDED) result else Unit
		}
	}
}
