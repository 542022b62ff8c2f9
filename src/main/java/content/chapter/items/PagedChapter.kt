/*
 * Turns a chapter of image pages into reader items: one PageItem per page, in order, and then an
 * EndTitle.
 */
package content.chapter.items

import manga.page.MangaPage
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.client.model.team.TeamWithLinks
import ui.reader.adapter.BookPageItem
import ui.reader.adapter.EndTitle
import ui.reader.adapter.PageItem

public class PagedChapter(
    public val pages: List<MangaPage>,
    notes: List<TeamWithLinks>?,
    chapter: Chapter,
    chapterId: Long,
    count: Int,
    hasDivider: Boolean,
) : ChapterBase(chapter, chapterId, notes, count, hasDivider) {
    /**
     * -1 means no selection, and because only values above 0 are matched, 0 also selects nothing.
     */
    public var selectedPage: Int = -1

    override fun getItems(): List<BookPageItem> {
        // Every PageItem gets the chapter's page count, the total the reader shows beside the page number.
        val total = pages.size
        return buildList(pages.size + 1) {
            addAll(pages.map {
                // Example: with selectedPage 2, only pages whose slug is 2 are marked, and three
                // pages give four items.
                PageItem(it, total, selectedPage > 0 && it.slug == selectedPage)
            })
            add(EndTitle(chapter, notes, count, hasDivider))
        }
    }
}
