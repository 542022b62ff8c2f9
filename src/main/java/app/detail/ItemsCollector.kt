/*
 * Collects the given flow inside the supplied scope and hands each value to a ScopedCollector
 * built with the fragment and 1.
 */
package app.detail

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.CoroutineScope
import app.flow.ScopedCollector

class ItemsCollector(
    @JvmField val flow: Flow<*>,
    @JvmField val fragment: ReviewsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ScopedCollector(scope, fragment, 1))
    }
}
