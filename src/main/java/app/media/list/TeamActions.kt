package app.media.list

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

/**
 * Callbacks of the rows of a team page list (updated titles, members). A page without title rows
 * (the members page) leaves the title callbacks as they are; only the members page has the strip's
 * show-all card.
 */
interface TeamActions {
    fun onChapterClick(media: Media, chapter: Chapter) {}

    fun onMediaPreview(media: Media) {}

    fun onUserClick(user: LibUser)

    fun onRefresh()

    /** The members strip's show-all card. */
    fun showMembersSheet() {}
}
