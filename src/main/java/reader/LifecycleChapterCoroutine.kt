/*
 * Runs the chapter collection each time the fragment reaches CREATED and cancels it when the
 * fragment drops below that state. Each return to CREATED starts a fresh collection, and the call
 * suspends until the lifecycle is destroyed.
 */
package reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import app.reader.settings2.ReaderPrefs
import app.reader4.NotesFragmentBase

internal suspend fun NotesFragmentBase<*>.collectChapterOnLifecycle(flow: Flow<Any?>, contentKey: Ref.ObjectRef<Any?>, adapter: PageViewHolder, settings: ReaderPrefs) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectChapter(flow, contentKey, adapter, settings)
    }
}
