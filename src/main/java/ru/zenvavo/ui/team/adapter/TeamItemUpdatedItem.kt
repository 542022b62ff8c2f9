/*
 * List item for a team's updated titles. It reuses MediaItem's fields and adds a chapter, an
 * update date and an optional extra string. All three are folded into equals and hashCode on top
 * of the base class's own checks.
 */
package ru.zenvavo.ui.team.adapter

import app.binding2.MarkerInterface
import ru.zenvavo.feature.core.ui.model.MediaItem
import ru.zenvavo.ui.content.data.Chapter

class TeamItemUpdatedItem(
    id: Long,
    title: String?,
    cover: String?,
    manga: String?,
    type: String?,
    rating: String?,
    source: String,
    val chapter: Chapter,
    val updatedDate: String,
    val extra: String?
) : MediaItem(title, cover, manga, "", type, rating, source, id, manga.hashCode(), 0), MarkerInterface {

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + chapter.hashCode()
        result = 31 * result + updatedDate.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using 'is' keeps equality symmetric, so a plain
        // MediaItem or another subclass never equals this item.
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as TeamItemUpdatedItem

        if (chapter != other.chapter) return false
        if (updatedDate != other.updatedDate) return false
        if (extra != other.extra) return false

        return true
    }
}
