package widget.paging

import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

/**
 * A screen listing titles or their chapters (a team's titles and chapters).
 */
interface MediaActionListener {
    fun onMediaSelected(media: Media)

    fun onMediaChapter(media: Media, chapter: Chapter)
}
