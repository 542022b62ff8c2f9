package listeners

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

/** Receives the title, chapter and user a screen opens on. */
interface MediaEventListener {
    fun onMedia(media: Media)

    fun onChapter(media: Media, chapter: Chapter)

    fun onUser(user: LibUser)
}
