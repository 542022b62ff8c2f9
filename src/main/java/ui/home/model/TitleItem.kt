/*
 * Row for a title with a selected flag. Equals and hashCode use the title alone, so a change in
 * selection does not make a different item.
 */
package ui.home.model

class TitleItem(val title: String, val selected: Boolean) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleItem) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

}
