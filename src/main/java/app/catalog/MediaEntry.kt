package app.catalog

import ru.zenvavo.feature.core.ui.model.ContentMediaItem

/** A title row of a catalog or top list; [views] is its view count for the period, -1 when not shown. */
data class MediaEntry(
    val media: ContentMediaItem,
    val views: Int,
) : CatalogItem
