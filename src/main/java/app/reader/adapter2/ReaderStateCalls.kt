package app.reader.adapter2

import app.reader5.ReaderViewModel
import manga.page.MangaPage

/**
 * The pager's page-selected update, under the name the pager calls it by: switches to the page's
 * chapter/branch if needed and posts the position (ReaderViewModel.openChapterAt).
 */
fun ReaderViewModel.updateState(page: MangaPage?, chapterId: Long, branchId: Long, position: Int) =
    openChapterAt(page, chapterId, branchId, position)

/** The branch the page was loaded for: what the pager passes as updateState's branch id. */
internal val MangaPage.pageId: Long
    get() = branchId

/** The page item's position in its chapter, as the pager passes it to updateState. */
internal val ui.reader.adapter.PageItem.position: Int
    get() = index
