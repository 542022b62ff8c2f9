package app.reader.chapters

/**
 * The title page's chapter list row shown before its chapters are known (the loading row the list's
 * third delegate draws, ItemBinder 6): the list's [ChapterItemState.Empty].
 */
typealias ChapterGroupItem = ChapterItemState.Empty
