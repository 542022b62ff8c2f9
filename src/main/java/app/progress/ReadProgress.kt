package app.progress

import ru.zenvavo.ui.content.data.Chapter

/**
 * The stored read position of a downloaded title: the chapter the reader stopped at.
 */
class ReadProgress(private val lastChapter: Chapter?) {
    fun chapter(): Chapter? = lastChapter
}
