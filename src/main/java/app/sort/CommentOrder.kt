package app.sort

import java.util.zip.ZipEntry

/**
 * Orders selected by [kind]: 5 sorts the page entries of a chapter archive, named
 * "p<position>-<imageId>", by page position; a name whose position does not parse comes first.
 */
class CommentOrder(private val kind: Int) : Comparator<ZipEntry> {
    override fun compare(a: ZipEntry, b: ZipEntry): Int {
        return when (kind) {
            5 -> compareValues(pagePosition(a), pagePosition(b))
            else -> throw IllegalArgumentException("Unknown order kind: $kind")
        }
    }

    private fun pagePosition(entry: ZipEntry): Int? =
        entry.name.split("-").firstOrNull()?.replace("p", "")?.toIntOrNull()
}
