/*
 * Handles clicks on the downloads toolbar controls. Mode 0 switches the owner into search mode.
 * Any other mode builds a popup with two radio sections, one for DownloadSortKey and one for
 * SortOrder. Each section is preselected from the view model's current preference values. The
 * popup is then shown anchored to the recycler view at 200dp wide. Both sections are handed to
 * PopupLayoutAction and SwitchingCallback, which lay them out and handle selection.
 */
package app.download4

import app.coroutines.PopupLayoutAction
import android.view.View
import app.ui.binding.DownloadsBinding
import app.ui.delegates2.SwitchingCallback
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import util.thread.DimensionUtils
import app.util7.AppUtils
import ru.zenvavo.ui.widgets.controls.MenuItem
import app.notice.SortOrder

class SortMenuClickListener(
    private val owner: LibrarySearchFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> owner.setSearchMode(true)
            else -> {
                val orders = SortOrder.entries
                val orderLabels = orders.map { MenuItem(owner.getString(it.titleRes)) }
                // The labels come from entries in declaration order, so a section's item index
                // equals the enum ordinal.
                val sortLabels = DownloadSortKey.entries.map { MenuItem(it.label) }

                val sortSection = ControlsSection2(owner.requireContext()).apply {
                    // Uses the stored key's ordinal as the row index, falling back to row 1 when
                    // no sort key is set.
                    setCurrentItem(owner.getViewModel().sortModePref.value?.ordinal ?: 1)
                    setItems(sortLabels)
                    setHeaderEnabled(false)
                    itemKind = ItemKind.RADIO
                    textSize = 14f
                    setItemHeight(DimensionUtils.dp(36))
                    buildItems()
                }

                val orderSection = ControlsSection2(owner.requireContext()).apply {
                    // Looks up the position of the stored order in the same entries list used for
                    // the labels, defaulting to DESCENDING.
                    setCurrentItem(
                        orders.indexOf(owner.getViewModel().listOrderPref.value ?: SortOrder.DESCENDING)
                    )
                    setItems(orderLabels)
                    setHeaderEnabled(true)
                    itemKind = ItemKind.RADIO
                    textSize = 14f
                    setItemHeight(DimensionUtils.dp(36))
                    setTitle(null)
                    buildItems()
                }

                val binding1 = owner.binding as DownloadsBinding
                val recyclerView = binding1.recyclerView
                val width = DimensionUtils.dp(200)
                // Both sections go to the layout proposer and to the click callback, with modes 2
                // and 25.
                val proposer = PopupLayoutAction(sortSection, orderSection, 2)
                val arg6 = SwitchingCallback(sortSection, orderSection, owner, 25)

                AppUtils.showPopupOnView(
                    anchor = recyclerView,
                    widthPx = width,
                    maxHeightPx = 0,
                    yOffset = 0,
                    title = null,
                    layoutProposer = proposer,
                    layoutClick = arg6,
                    maxHeightPercent = null,
                )
            }
        }
    }
}
