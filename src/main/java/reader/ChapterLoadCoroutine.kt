/*
 * Collects the flow with a ChapterCollector given this scope, the shared content key, the page
 * holder and the reader settings. It suspends until collection ends.
 */
package reader

import chapterflow.ChapterCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.reader.settings2.ReaderPrefs

internal suspend fun CoroutineScope.collectChapter(flow: Flow<Any?>, contentKey: Ref.ObjectRef<Any?>, adapter: PageViewHolder, settings: ReaderPrefs) = flow.collect(ChapterCollector(this, contentKey, adapter, settings))
