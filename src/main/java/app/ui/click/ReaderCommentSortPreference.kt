package app.ui.click

import app.auth2.AppPreferences
import app.prefs.EnumPreference

/** The reader comments' sort order (the header's sort popup, DelegateClickListener kind 16). */
fun AppPreferences.commentSortPreference() = readerCommentsSortType()

/** The stored value (the name the reader code reads it by). */
fun <T : Enum<T>> EnumPreference<T>.get(): T = value
