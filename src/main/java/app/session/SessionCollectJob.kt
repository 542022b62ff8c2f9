package app.session

import kotlinx.coroutines.CoroutineScope

/** Keeps the repository's current session in step with its session flow. */
class SessionCollectJob(@JvmField val repository: SessionRepository) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends while sessionFlow is collected, and each emission becomes the repository's current
     * session.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.sessionFlow.collect(UiEventCollector(repository))
    }
}
