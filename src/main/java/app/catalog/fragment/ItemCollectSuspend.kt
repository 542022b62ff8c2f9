/*
 * Collects the receiver flow with a ReaderCollector built from the scope, the filter holder, the
 * fragment and the constant 9.
 */
package app.catalog.fragment

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

import app.notifications.ReaderCollector

suspend inline fun Flow<Any?>.itemCollectSuspend(
    scope: CoroutineScope,
    filter: Ref.ObjectRef<*>,
    owner: CatalogFragment
) = collect(
    collector = ReaderCollector(scope, filter, owner, 9)
)
