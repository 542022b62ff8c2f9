/*
 * Builds and shows the popups behind the notifications screen's filter and menu buttons, or
 * switches loading on and off, depending on the command fixed at construction. Command 0 makes two
 * radio lists, the AuthorGroup filters and the SortOrder choices, each opened on the view model's
 * current value. PopupLayoutAction stacks the two lists into a popup anchored at filterButton.
 * Command 1 builds a three-row icon list anchored at menuButton. Tap handlers are PopupItemClick
 * objects with commands 0, 1 and 2, and they are attached in onShow because each one needs the
 * PopupWindow so it can dismiss it.
 */
package app.coroutines

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.extensions.showPopupMenu
import app.notice.SortOrder
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.pages.ui.ItemListView as SegmentLayout
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils
import ru.zenvavo.ui.widgets.controls.MenuItem

class MenuClickListener(
    private val activity: NotificationsFragment,
    private val command: Int,
) : View.OnClickListener {
    /**
     * topY is never read; the command chosen at construction alone decides what happens.
     */
    override fun onClick(topY: View?) {
        val fragment = activity
        when (command) {
            0 -> {
                // The labels follow SortOrder.entries order, so row i maps back to
                // SortOrder.entries[i] in PopupItemClick. DESCENDING gets its own string and every
                // other entry shares the second one.
                val orderItems = SortOrder.entries.map { order ->
                    MenuItem(
                        fragment.getString(
                            if (order == SortOrder.DESCENDING) 2131952014 else 2131952015
                        )
                    )
                }
                val expanded = ArrayList<MenuItem>()
                // The filter rows follow AuthorGroup.entries order, which PopupItemClick command 0
                // relies on to turn a tapped index back into a filter.
                expanded.addAll(AuthorGroup.entries.map { MenuItem(fragment.getString(it.flag)) })
                // A null sortOrder is treated as DESCENDING, so the order list always opens with a
                // row selected.
                val currentOrder = fragment.viewModel.sortOrder.value ?: SortOrder.DESCENDING

                val sortView = ControlsSection2(fragment.requireContext())
                sortView.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // indexOfFirst gives -1 when readFilter is null or matches no entry, and that -1
                // is what gets passed on.
                sortView.setCurrentItem(
                    AuthorGroup.entries.indexOfFirst { fragment.viewModel.readFilter.value == it }
                )
                sortView.setItems(expanded)
                sortView.setHeaderEnabled(false)
                sortView.itemKind = ItemKind.RADIO
                sortView.textSize = 14f
                sortView.itemHeight = DimensionUtils.dp(34)
                sortView.refresh()

                val orderView = ControlsSection2(fragment.requireContext())
                orderView.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                orderView.setCurrentItem(SortOrder.entries.indexOf(currentOrder))
                orderView.setItems(orderItems)
                // Unlike the filter list, this list has its header enabled, and its title is set
                // to null a few lines below.
                orderView.setHeaderEnabled(true)
                orderView.itemKind = ItemKind.RADIO
                orderView.textSize = 14f
                orderView.itemHeight = DimensionUtils.dp(34)
                orderView.title = null
                orderView.refresh()

                // The popup is 210dp wide and aligned to the end of filterButton. Inside onShow,
                // this is the shown PopupWindow, so the two handlers can close it after a tap.
                fragment.binding.filterButton.showPopupMenu(
                    width = DimensionUtils.dp(210),
                    gravity = Gravity.END,
                    content = PopupLayoutAction(sortView, orderView, 0),
                    onShow = {
                        sortView.onItemClick = PopupItemClick(fragment, this, 0)
                        orderView.onItemClick = PopupItemClick(fragment, this, 1)
                    },
                )
            }

            1 -> {
                // The row positions 0, 1 and 2 are the cases that PopupItemClick's default branch
                // switches on, so reordering these rows changes which action runs. Only the third
                // row gets a theme-resolved tint.
                val list = listOf(
                    MenuItem(fragment.getString(2131952530)).apply {
                        icon = 2131231075
                    },
                    MenuItem(fragment.getString(2131952166)).apply {
                        icon = 2131231031
                    },
                    MenuItem(fragment.getString(2131951897)).apply {
                        icon = 2131231153
                        tint = ThemeAttrs.resolveColor(fragment.requireContext(), 2130969741)
                    },
                )
                val menuView = SegmentLayout(fragment.requireContext()).apply {
                    // -2 is WRAP_CONTENT for both width and height.
                    layoutParams = LinearLayout.LayoutParams(-2, -2)
                    setItems(list)
                    textSize = 14f
                    itemHeight = DimensionUtils.dp(35)
                    itemHorizontalPadding = DimensionUtils.dp(8)
                    iconSize = DimensionUtils.dp(15)
                    setBackgroundResource(2131231363)
                    setPadding(
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                    )
                    refresh()
                }
                fragment.binding.menuButton.showPopupMenu(
                    content = { addView(menuView) },
                    onShow = { menuView.onItemClick = PopupItemClick(fragment, this, 2) },
                )
            }

            // Command 2 turns loading off, and any command other than 0, 1 or 2 turns it on.
            2 -> fragment.setLoading(false)
            else -> fragment.setLoading(true)
        }
    }
}
