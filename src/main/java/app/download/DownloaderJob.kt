/*
 * Pairs a slug with its job. cancel sets the flag before cancelling, so code that resumes after
 * join can see it. awaitIfSlug cancels a matching job but leaves the flag false.
 */
package app.download

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

data class DownloaderJob(
				val slug: String,
				val job: Job
) {

				val cancelled = AtomicBoolean(false)

				suspend fun awaitIfSlug(slug: String) {
						if (this@DownloaderJob.slug == slug) {
								job.cancelAndJoin()
						}
				}

				suspend fun cancel() {
						cancelled.set(true)
						job.cancelAndJoin()
				}
}
