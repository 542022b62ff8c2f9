/*
 * Bookmark action pairing a media item with an integer index.
 */
package app.bookmarks2

import ru.zenvavo.feature.media.data.Media

class MediaItemAction(val media: Media, val index: Int) : BookmarkAction()
