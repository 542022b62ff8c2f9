package app.media.list

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

/** Callbacks of the rows of a team page list (updated titles, members). */
interface TeamActions {
    fun onChapterClick(media: Media, chapter: Chapter)

    fun onMediaPreview(media: Media)

    fun onUserClick(user: LibUser)

    fun onRefresh()
}
