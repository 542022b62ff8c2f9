package app.progress

import ru.zenvavo.ui.content.data.Chapter

/**
 * The stored read position of a downloaded title: the chapter the reader stopped at, and the
 * branch ([groupId]) it was read in, when known.
 */
class ReadProgress(private val lastChapter: Chapter?, val groupId: Long? = null) {
    fun chapter(): Chapter? = lastChapter
}
