/*
 * Row showing a plain string. Two rows are equal whenever their text is equal.
 */
package ui.home.model

class StringItem(val text: String) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringItem) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

}
