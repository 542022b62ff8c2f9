/*
 * Row for a single SectionData with no selection state, compared and hashed only by that section.
 */
package ui.home.model

import ui.home.SectionData

class SectionItem(val section: SectionData) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionItem) return false

        if (section != other.section) return false

        return true
    }

    override fun hashCode(): Int {
        return section.hashCode()
    }

}
