package manga.page

import app.image.ImageItem

/**
 * As a data class, equality and copy cover every field, including isLocal.
 */
data class MangaPage(
	override val id: Long,
	override val url: String,
	val chapterId: Long,
	val branchId: Long,
    val slug: Int,
    val width: Int = 0,
    val height: Int = 0,
	val isLocal: Boolean = false
) : ImageItem {
    /** The page number within its chapter, by the name the pager matches pages with. */
    val index: Int get() = slug
}
