/*
 * Holds the shared chapter fields for PagedChapter and TextChapter, whose item lists both end with
 * an EndTitle.
 */
package content.chapter.items

import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.client.model.team.TeamWithLinks

public abstract class ChapterBase(
    public val chapter: Chapter,
    public val chapterId: Long,
    public val notes: List<TeamWithLinks>?,
    public val count: Int,
    public val hasDivider: Boolean,
) : ChapterItem
