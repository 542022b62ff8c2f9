package widget.paging

import ru.zenvavo.ui.content.chapters.Branch

/**
 * Callbacks of the list rows and toolbars a screen hosts. Every method does nothing unless the
 * screen overrides it.
 */
interface ItemListener {
    /** The row's main action (retry, open) was tapped. */
    fun onItemClicked() {}

    /** The row changed what the list shows (expanded, collapsed, secondary action). */
    fun onItemsChanged() {}

    /** The toolbar's back button was tapped while no search was open. */
    fun onBackClick() {}

    /** Another branch of the title was picked at this adapter position. */
    fun onBranchClick(branch: Branch, position: Int) {}
}
