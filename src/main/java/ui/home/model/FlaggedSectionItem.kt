package ui.home.model

import ui.home.SectionData

/**
 * A home section row with a selection flag; the flag takes part in equality.
 */
data class FlaggedSectionItem(val section: SectionData, val selected: Boolean) : ListItem
