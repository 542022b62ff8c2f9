package app.image

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * A loader of page images that [ImageLoadListener] drives: the reader's page loader and the
 * attachment image loader.
 */
interface ManagedImageLoader {
    /** The scope the loads run in; the listener adds the main dispatcher for its callbacks. */
    val context: CoroutineScope

    /** Starts loading [page]; [invalid] is true when the image loaded before must not be reused. */
    fun load(page: ChapterPage, invalid: Boolean): Deferred<ImageLoadResult>
}
