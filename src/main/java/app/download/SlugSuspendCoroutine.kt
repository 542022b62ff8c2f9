/*
 * Hands the item's slug to the manager's dispatchSlug and suspends until that call returns.
 */
package app.download

import app.download3.DownloadManager as DownloadItem

class SlugSuspendCoroutine(private val manager: DownloadManager, private val item: DownloadItem) {
	suspend fun run() {
		val slug = item.state.slug
		manager.dispatchSlug(slug)
	}
}
