package app.dependency.core

import app.blockitem.BlockItem
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

data class GridMediaItem(
    val media: BookmarkMedia
) : BlockItem {
    /**
     * Items match only by the media totalNumber, so equal totals count as the same item.
     */
    override fun matchesType(other: BlockItem): Boolean =
        other is GridMediaItem && other.media.totalNumber == media.totalNumber

    override fun render(previous: BlockItem) = Unit

    /** The bookmark this card shows (the bookmark row binders read it by this name). */
    val bookmark: BookmarkMedia get() = media
}
