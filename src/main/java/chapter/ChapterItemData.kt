package chapter

import content.chapter.items.ChapterItem

/** A loaded chapter (text, paged or not found), as the reader view models receive it. */
typealias ChapterItemData = ChapterItem
