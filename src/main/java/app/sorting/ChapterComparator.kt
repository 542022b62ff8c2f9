package app.sorting

import ru.zenvavo.ui.content.data.Chapter

/**
 * Chapter orders: [kind] 16 by chapter number, 17 (chapters of one number) by volume. Numbers
 * are compared as floats; one that does not parse comes first.
 */
class ChapterComparator(private val kind: Int) : Comparator<Chapter> {
    override fun compare(a: Chapter, b: Chapter): Int {
        return when (kind) {
            16 -> compareValues(a.number.toFloatOrNull(), b.number.toFloatOrNull())
            else -> compareValues(a.volume.toFloatOrNull(), b.volume.toFloatOrNull())
        }
    }
}
