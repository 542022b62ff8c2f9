/*
 * Keeps the continue section of the home list current. It loads the section data, then removes,
 * replaces or inserts a SectionDataItem in a copy of the current items and publishes that copy.
 */
package ui.home

import ui.home.HomeViewModel.Companion.loadContinueSection
import ui.home.model.SectionDataItem
import ui.home.model.SectionsItem

suspend fun HomeViewModel.updateListItems() {
    val loadResult = loadContinueSection()

    // The current list must already be set, or this throws NullPointerException.
    val first = uiItemsState.value!!

    val items = ArrayList(
        first,
    )

    val sectionDataIndex = items.indexOfFirst { it is SectionDataItem }

    // With no data, an existing section is removed. If none exists, nothing is published.
    if (loadResult == null) {
        if (sectionDataIndex != -1) {
            items.removeAt(sectionDataIndex)
            uiItemsState.value = items
        }
        return
    }

    val sectionDataItem = SectionDataItem(loadResult, false)
    val targetIndex = sectionDataIndex
    // With no existing section, the new item is inserted right before the first SectionsItem; for
    // example, if SectionsItem sits at index 2, the new item takes index 2. If neither kind is
    // present, nothing is published.
    if (targetIndex == -1) {
        val sectionsIndex = items.indexOfFirst { it is SectionsItem }
        val index2: Int? = if (sectionsIndex == -1) {
            null
        } else {
            sectionsIndex
        }
        if (index2 == null) return
        items.add(index2, sectionDataItem)
    } else {
        items.set(targetIndex, sectionDataItem)
    }

    uiItemsState.value = items
}
