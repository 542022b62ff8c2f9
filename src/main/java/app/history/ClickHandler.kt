/*
 * Handles clicks on the history screen. The action depends on an index fixed at construction.
 * Index 0 moves the owning fragment up. Any other index builds a one-entry menu, with the
 * ic_delete icon and accent-colored text, inside an ItemListView. It then shows that menu as a
 * popup anchored to the fragment's options button.
 */
package app.history

import android.view.View
import android.widget.LinearLayout
import app.dao.DelegateLambda
import app.pages.ui.ItemListView
import app.extensions.showPopupMenu
import app.work.data.ThemeAttrs
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils

internal class ClickHandler(private val owner: HistoryFragment, private val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            // Only index 0 navigates. Every other index, not just 1, falls through to the popup
            // branch.
            0 -> owner.navigateUp()
            else -> {
                val menuItem = MenuItem(
                    title = owner.getString(2131951794)
                )
                menuItem.icon = R.drawable.ic_delete
                menuItem.textColor = ThemeAttrs.resolveColor(owner.requireContext(), R.attr.colorPrimaryAccent)
                
                // All sizes and padding are set inside apply, so buildItems at the end of the
                // block sees the finished configuration.
                val itemListView = ItemListView(owner.requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    this.items = listOf(menuItem)
                    textSize = 14f
                    itemHeight = DimensionUtils.dp(36)
                    itemHorizontalPadding = DimensionUtils.dp(14)
                    iconSize = DimensionUtils.dp(15)
                    setBackgroundResource(2131231363)
                    setPadding(
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6)
                    )
                    buildItems()
                }
                
                // MenuAttacher with index 0 is the content step: it adds itemListView to the
                // popup's LinearLayout. onShow then hands the list and the fragment to
                // DelegateLambda with index 9.
                owner.optionsButton.showPopupMenu(
                    content = MenuAttacher(itemListView, 0),
                    onShow = { DelegateLambda(itemListView, 9, owner).invoke(this) }
                )
            }
        }
    }
}
