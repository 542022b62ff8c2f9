package app.catalog.fragment

import kotlin.jvm.internal.v_2

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

import app.notifications.ReaderCollector

/**
 * Suspends until the flow completes; each value goes to ReaderCollector with kind 9.
 */
suspend inline fun Flow<Any?>.itemCollectSuspend(
    scope: CoroutineScope,
    filter: v_2,
    owner: CatalogFragment
) = collect(
    collector = ReaderCollector(scope, filter, owner, 9)
)
