package app.main.events

import api.SourceResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectionCheck(
    private val repository: SessionViewModel
) {
    suspend operator fun invoke() {
        try {
            repository.api.oAuthApi.checkSilentToast(
                SourceResolver.defaultSource.url
            )
        } catch (e: Throwable) {
            // A failed request is ignored; the local cleanup below runs anyway
        }
        // Runs on the IO dispatcher, so the caller's dispatcher is not held during cleanup.
        withContext(Dispatchers.IO) {
            ClearDatabaseJob(repository).run()
        }
    }
}
