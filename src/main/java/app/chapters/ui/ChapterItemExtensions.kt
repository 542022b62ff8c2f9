package app.chapters.ui

import app.reader.chapters.ChapterItem

/** A placeholder row (shown while the chapters load) has no chapter. */
val ChapterItem.current: Boolean
    get() = chapter == null

/** The row's download progress (-1 when there is none). */
var ChapterItem.stateCode: Int
    get() = progress
    set(value) {
        progress = value
    }
