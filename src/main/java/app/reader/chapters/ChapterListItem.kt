package app.reader.chapters

/** A row of the reader's chapter list, under the name the list jobs use. */
typealias ChapterListItem = ChapterItemState
