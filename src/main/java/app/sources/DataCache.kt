package app.sources

import app.repository2.ContentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DataCache(sourceRepository: ContentRepository) {
    /**
     * Kind 1 or 0 picks the refresh path in ItemRepository.
     */
    val primarySource = ItemRepository(sourceRepository, this, 1)
    val secondarySource = ItemRepository(sourceRepository, this, 0)

    /** The catalogue's filter groups (the kind 0 cache), as the main screen observes them. */
    val timelineKey: ItemRepository get() = secondarySource
    /**
     * SupervisorJob stops one failed load from cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
}
