/*
 * Collects the flow with a ReaderCollector built from this scope, the shared content key and the
 * page holder.
 */
package reader

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.notifications.ReaderCollector

internal suspend fun CoroutineScope.collectPages(flow: Flow<Any?>, contentKey: Ref.ObjectRef<Any?>, adapter: PageViewHolder) = flow.collect(ReaderCollector(this, contentKey, adapter, 17))
