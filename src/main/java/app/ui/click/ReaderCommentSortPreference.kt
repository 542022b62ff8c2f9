package app.ui.click

import app.auth2.AppPreferences

/** The reader comments' sort order (the header's sort popup, DelegateClickListener kind 16). */
fun AppPreferences.commentSortPreference() = readerCommentsSortType()
