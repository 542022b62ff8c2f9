/*
 * Provides six shared predicates, each testing whether an adapter item is one specific reader item
 * class, selected by variant; the list and position arguments only fit the three-argument function
 * type and are never read.
 */
package app.lifecycle.collect

import ui.reader.adapter.ChapterHeader
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EmptyItem2
import ui.reader.adapter.EndTitle
import ui.reader.adapter.Gallery
import ui.reader.adapter.Text

class TypeMatcher(val variant: Int) :
    (Any?, List<Any>, Int) -> Boolean {
    /**
     * Variant 0 tests ChapterHeader, 1 EndTitle, 2 Gallery, 3 Text, 4 ChapterStatus and 5
     * EmptyItem2.
     */
    companion object {
        @JvmField
        val matchesArticleItem = TypeMatcher(0)

        @JvmField
        val matchesChapterItem = TypeMatcher(1)

        @JvmField
        val matchesBookItem = TypeMatcher(2)

        @JvmField
        val matchesTextItem = TypeMatcher(3)

        @JvmField
        val matchesImageItem = TypeMatcher(4)

        @JvmField
        val matchesSeparatorItem = TypeMatcher(5)
    }

    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean {
        // Any variant outside 0 to 4, not only 5, falls to the EmptyItem2 check.
        when (variant) {
            0 -> return item is ChapterHeader

            1 -> return item is EndTitle

            2 -> return item is Gallery

            3 -> return item is Text

            4 -> return item is ChapterStatus

            else -> return item is EmptyItem2
        }
    }
}
