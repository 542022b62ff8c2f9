package app.comments.ui

import app.prefs.PreferenceProperty
import app.reader4.ReaderActivity
import app.reader4.ReaderViewModel
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.reader.ReaderUIState

/* Members of the comment screens' collaborators under the names the screens use. */

/** The preference's current value. */
internal fun <T> PreferenceProperty<T>.value(): T = value

/** The reader's view model. */
internal val ReaderActivity.readerViewModel
    get() = viewModel

/** The page the reader shows (= position). */
internal val ReaderUIState.page: Int
    get() = position

/** Leaves the comment form (the toolbar's back arrow, = onBackPressed). */
internal fun CommentEditFragment.onRetryEdit() = onBackPressed()

/** The user's avatar address (= avatar). */
internal val LibUser.avatarUrl: String?
    get() = avatar

/** The chapter the reader shows (= getCurrentChapter()). */
internal fun ReaderViewModel.currentChapter() = getCurrentChapter()
