/*
 * Handles clicks on a tab screen's menu: kind 0 goes back, and any other kind opens a radio-style
 * popup on the menu button that lists every NoticeKind title with the current one checked.
 */
package ui.tabs

import android.view.View
import app.db.SelectionHandler
import app.errors.PopupHandler
import app.notice.NoticeKind
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.pages.ui.setItemHeight
import app.menus.itemKind
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.dp
import util.popup.showPopupOnView

class MenuClickListener(
    private val owner: TabsFragment2,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.navigateBack()
            else -> with(owner) {
                val aliases = NoticeKind.values()
                val menuItems = aliases.map { MenuItem(it.title) }
                // The current key is the selected source's key, or the currentlyReading preference
                // when no source is selected. If nothing matches, indexOfFirst gives -1, which is
                // passed to setCurrentItem as it is.
                val position = NoticeKind.values().indexOfFirst {
                    it.key ==
                        (viewModel.selectedSource.value?.key ?: viewModel.flowPreferences.currentlyReading().get())
                }
                val popup = ControlsSection2(requireContext())
                popup.setCurrentItem(position)
                popup.setItems(menuItems)
                popup.setHeaderEnabled(false)
                popup.itemKind = ItemKind.RADIO
                popup.textSize = 14f
                popup.setItemHeight(36.dp)
                popup.buildItems()
                // binding!! throws if the fragment's view has been destroyed.
                binding!!.menuButton.showPopupOnView(
                    width = 160.dp,
                    onShow = PopupHandler(popup, 6),
                    onItemClick = SelectionHandler(popup, 14, this),
                )
            }
        }
    }
}
