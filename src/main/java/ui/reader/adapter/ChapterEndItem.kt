package ui.reader.adapter

import ru.zenvavo.ui.content.data.Chapter

/**
 * The row closing a chapter in the reader list: the chapter and its like state, which the like button
 * flips locally before the server answers.
 */
data class ChapterEndItem(
    val entity: Chapter,
    var isLiked: Boolean,
    var likesCount: Int
) : ReaderItem
