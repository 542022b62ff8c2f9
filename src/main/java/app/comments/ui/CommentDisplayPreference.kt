package app.comments.ui

import app.auth2.AppPreferences

/**
 * The comment list's display setting: the nesting depth the rows are drawn with (the one comment display
 * preference in the store); CommentsFragment rebinds every row when it changes.
 */
internal fun AppPreferences.displayPreference() = commentsMaxLevel()
