/*
 * Suspend function object that ignores its scope and returns store.load called with the stored
 * source, force flag and key.
 */
package app.image

import X6.W_2
import kotlinx.coroutines.CoroutineScope

class StorageCheckContinuation(
    val store: ImageLoader,
    val source: FetchArticleContinuation,
    val force: Boolean,
    val key: W_2
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope) = store.load(source, force, key)
}
