package ui.home.model

import ru.zenvavo.ui.content.data.Chapter

/* The history row of the home feed (a ChapterDetailItem) by the names its bind block
 * (app.dao.DelegateLambda kind 11) uses. */

/** The chapter last read. */
val ChapterDetailItem.content: Chapter? get() = chapter

/** How many chapters of the title were read in a row (the row names the first, then "+ N"). */
val ChapterDetailItem.count: Int get() = number

/** When the chapter was read. */
val ChapterDetailItem.date: Long get() = timestamp

/** A row shown while the feed loads (MediaItem2.checked, drawn as grey bars). */
val ChapterDetailItem.isPlaceholder: Boolean get() = checked

/** The same placeholder state, by the name the row's click listener uses: its clicks are ignored. */
val ChapterDetailItem.locked: Boolean get() = checked
