package app.reader3

import androidx.collection.SparseArrayCompat
import app.auth2.AppPreferences
import app.prefs.BooleanPreference
import app.prefs.PreferenceProperty
import app.reader.settings.ReaderPrefs
import app.reader2.ReaderViewModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.reader.book.BookReaderActivity

/* The names the book reader fragment and its collectors call the preferences, the view model, the
 * activity and the list's adapter by. */

/** The preference that changes the chapter's rows: the chapter title row on or off. */
fun ReaderPrefs.layoutPreference(): BooleanPreference = isChapterHeaderDisabled()

/** The preference that changes the reader's look: the reading progress shown or not. */
fun ReaderPrefs.stylePreference(): BooleanPreference = isProgressShown()

/** The preference that reloads the chapter: the comments under it off or on. */
fun AppPreferences.readerPreference(): BooleanPreference = readerCommentsDisabled()

/** The preference's values as it changes (starting with the current one). */
fun <T> PreferenceProperty<T>.changes(): Flow<T> = asFlow()

/** True while the reader shows the comments under a chapter. */
val ReaderViewModel.commentsEnabled: Boolean
    get() = !prefs.readerCommentsDisabled().get()

/** Publishes the current chapter's rows again. */
fun ReaderViewModel.reload() = reloadChapterItems()

/** Rebuilds the list's rows of the current chapter (after a layout preference changed). */
fun BookReaderFragment.rebuildItems(force: Boolean) {
    if (force || hasBinding()) viewModel.reloadChapterItems()
}

/** Shows the reader's app bar at the top of the text and its bottom bar at the end. */
fun BookReaderActivity.updateScrollState(canScrollUp: Boolean, canScrollDown: Boolean) {
    if (!canScrollUp || !canScrollDown) updateBarsVisibility(!canScrollUp, !canScrollDown)
}

/** The adapter's delegates (the library keeps the field to its subclasses). */
@Suppress("UNCHECKED_CAST")
val <T> AsyncListDifferDelegationAdapter<T>.delegatesManager: AdapterDelegatesManager<List<T>>
    get() = AsyncListDifferDelegationAdapter::class.java.getDeclaredField("delegatesManager")
        .apply { isAccessible = true }.get(this) as AdapterDelegatesManager<List<T>>

/** The manager's delegates by view type (the library keeps the field to its subclasses). */
@Suppress("UNCHECKED_CAST")
val <T> AdapterDelegatesManager<T>.delegates: SparseArrayCompat<AdapterDelegate<T>>
    get() = AdapterDelegatesManager::class.java.getDeclaredField("delegates")
        .apply { isAccessible = true }.get(this) as SparseArrayCompat<AdapterDelegate<T>>

val <E> SparseArrayCompat<E>.count: Int
    get() = size()

val <E> SparseArrayCompat<E>.values: List<E>
    get() = List(size()) { valueAt(it) }

/** Shows or hides the reader's bars; the bottom bar stays shown at the end of the text. */
fun BookReaderActivity.setControlsVisible(visible: Boolean, atEnd: Boolean) {
    updateBarsVisibility(visible, visible || atEnd)
}
