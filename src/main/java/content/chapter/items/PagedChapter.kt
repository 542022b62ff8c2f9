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
     * -1 means no selection; only values above 0 mark a page.
     */
    public var selectedPage: Int = -1

    override fun getItems(): List<BookPageItem> {
        // Every PageItem gets the first page's slug, or 0 when there are no pages.
        val slug = pages.firstOrNull()?.slug ?: 0
        // Capacity covers every page plus the EndTitle.
        return buildList(pages.size + 1) {
            addAll(pages.map {
                PageItem(it, slug, selectedPage > 0 && it.slug == selectedPage)
            })
            add(EndTitle(chapter, notes, count, hasDivider))
        }
    }
}
