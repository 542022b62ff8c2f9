package ru.zenvavo.ui.reader.book

import app.reader2.ReaderViewModel

/* The book reader's view-model calls under the names the activity uses. */

/** Saves the reading position to the bookmark (= syncBookmarkProgress). */
internal fun ReaderViewModel.syncProgress() = syncBookmarkProgress()

/** Brings the shown chapter title up to date (= updateChapterTitle). */
internal fun ReaderViewModel.syncState() = updateChapterTitle()

/** Opens the chapter of a launcher bookmark (= openBookmark). */
internal fun ReaderViewModel.handleLauncherBookmark(chapterId: Long?) = openBookmark(chapterId)
