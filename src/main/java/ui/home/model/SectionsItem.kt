/*
 * Row holding an ordered list of sections plus a selected flag, which also decides whether the
 * illustration is shown.
 */
package ui.home.model

import ui.home.SectionData

class SectionsItem(val sections: List<SectionData>, val selected: Boolean) : ListItem {

    /** Whether the sections strip shows its illustration (the selected flag). */
    val showIllustration: Boolean get() = selected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionsItem) return false

        // List equality compares elements in order, so the same sections in a different order give
        // an unequal item.
        if (sections != other.sections) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sections.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

}
