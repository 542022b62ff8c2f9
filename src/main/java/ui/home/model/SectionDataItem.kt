/*
 * Row for one SectionData with a selected flag. Equality and the hash combine both, so toggling
 * the selection yields an unequal item.
 */
package ui.home.model

import ui.home.SectionData

class SectionDataItem(val sectionData: SectionData, val selected: Boolean) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionDataItem) return false

        if (sectionData != other.sectionData) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sectionData.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

}
