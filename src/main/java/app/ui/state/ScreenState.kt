package app.ui.state

import app.prefs.EnumPreference
import app.content.adapter.CommentSortType

/** The sort order a comment list's header shows and changes. */
typealias ScreenState = EnumPreference<CommentSortType>
