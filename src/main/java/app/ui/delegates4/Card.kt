/*
 * Card is a list item for an image card with a title, an optional subtitle, a parcelable model, a
 * position, a badge number and a selected flag. The secondary constructor builds person cards: it
 * stores the child index as position and the section index as badge. ItemMoveCallback reads those
 * two fields, so a drag can only move between cards with the same badge. Two cards that differ
 * only in position compare equal and hash the same.
 */
package app.ui.delegates4

import android.os.Parcelable

class Card(
        val title: String,
        val subtitle: String? = null,
        val imageUrl: String,
        val model: Parcelable,
        val position: Int = -1,
        val badge: Int = -1,
        val selected: Boolean = true
) : CollectionItem {

    /** A person card: [cover] image, [data] the person, at [childIndex] in section [parentIndex]. */
    constructor(title: String, cover: String, data: Parcelable, childIndex: Int, parentIndex: Int) :
        this(title, null, cover, data, childIndex, parentIndex)

    override fun equals(other: Any?) = other is Card
            && other.title == title
            && other.subtitle == subtitle
            && other.imageUrl == imageUrl
            && other.model == model
            && other.badge == badge
            && other.selected == selected

    // position is left out, as in equals
    override fun hashCode(): Int {
        var result = title.hashCode() * 31
        result = (result + (subtitle?.hashCode() ?: 0)) * 31
        result = (result + imageUrl.hashCode()) * 31
        result = (model.hashCode() + result) * 31 + badge
        return result * 31 + selected.hashCode()
    }
}
