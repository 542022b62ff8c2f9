/*
 * Handles taps on the buttons of horizontal list cards, year-range filter rows and comment rows,
 * with one listener instance per button and its action fixed by `kind` when it is built. Kinds 0,
 * 1, 10 and 11 page the ListScreenBinding list, and kinds 6 and 7 page the ListPanelBinding list,
 * each by half its measured width. Kinds 12 and 13 open a year picker seeded from the RangeItem's
 * bounds. Kind 5 and every other kind flip a flag stored on the bound item and restyle the row to
 * match, so each tap reads the state the previous tap left there.
 */
package app.ui.delegates2

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.catalog.RangeItem
import model.FilterType
import bindings.CommentItemBinding
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.PostItemBinding
import app.ui.picker.YearPickedListener
import app.util2.AppUtils
import ru.zenvavo.R
import ui.adapter.items.UserCommentItem
import ui.comments.CommentEntry

/**
 * One listener type serves many buttons: `kind` picks the action, and each branch casts
 * `binding.item` and `binding.binding` to that kind's types, so a mismatched kind throws
 * ClassCastException.
 */
internal class ClickDelegate(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Reads `binding.item` and `binding.binding` at click time, so the action uses whatever the
     * holder is bound to when tapped, not what it held when the listener was made.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val listBinding = binding.binding as ListScreenBinding
                listBinding.recyclerList.let {
                    // Pages forward by half the list's measured width, truncated: a 1081 px list
                    // scrolls 540 px right. A list not yet measured has width 0 and does not move.
                    it.smoothScrollBy(
                        (it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }

            1 -> {
                val listBinding = binding.binding as ListScreenBinding
                listBinding.recyclerList.let {
                    // Same step backwards: the negated half width, e.g. -540 px for a 1080 px
                    // list.
                    it.smoothScrollBy(
                        -(it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }





            // Kinds 6 and 7 page the panel layout's list the same way.
            6 -> {
                val panelBinding = binding.binding as ListPanelBinding
                panelBinding.recyclerView.let {
                    it.smoothScrollBy(
                        (it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }

            7 -> {
                val panelBinding = binding.binding as ListPanelBinding
                panelBinding.recyclerView.let {
                    it.smoothScrollBy(
                        -(it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }



            // Kinds 10 and 11 repeat kinds 0 and 1 exactly.
            10 -> {
                val listBinding = binding.binding as ListScreenBinding
                listBinding.recyclerList.let {
                    it.smoothScrollBy(
                        (it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }

            11 -> {
                val listBinding = binding.binding as ListScreenBinding
                listBinding.recyclerList.let {
                    it.smoothScrollBy(
                        -(it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }

            12 -> {
                val rangeItem = binding.item as RangeItem
                // Only year filters react; for any other filter type the tap does nothing.
                if (rangeItem.filter.type == FilterType.YEAR) {
                    // The lower bound seeds the dialog; a null min passes null through.
                    val currentYear = (binding.item as RangeItem).min?.toInt()
                    // The picked year goes to YearPickedListener kind 12.
                    AppUtils.showYearPickerDialog(
                        binding.context,
                        "От:",
                        currentYear,
                        YearPickedListener(binding, 12)
                    )
                }
            }

            13 -> {
                val rangeItem = binding.item as RangeItem
                if (rangeItem.filter.type == FilterType.YEAR) {
                    // The upper bound is handled as in kind 12, but this result goes to
                    // YearPickedListener kind 11.
                    val currentYear = (binding.item as RangeItem).max?.toInt()
                    AppUtils.showYearPickerDialog(
                        binding.context,
                        "До:",
                        currentYear,
                        YearPickedListener(binding, 11)
                    )
                }
            }

            // A user's comment row (app.dao.DelegateLambda kind 17, the profile's comments list): the
            // expand button folds the comment text open and shut, as the other detail rows do.
            5 -> {
                val item = binding.item as UserCommentItem
                // Flip first, then style from the new value: the button offers hide while the row
                // is open and show while it is shut.
                item.expanded = !item.expanded
                val isExpanded = item.expanded
                val commentBinding = binding.binding as PostItemBinding
                commentBinding.expandButton.text = binding.getString(
                    if (isExpanded) R.string.adapter_details_hide else R.string.adapter_details_show
                )
                // Open rows show all their lines; shut rows are cut to 6.
                commentBinding.bodyText.maxLines =
                    if (isExpanded) Int.MAX_VALUE else 6
            }

            else -> {
                // Every kind not listed above, including negative values, lands here and expects a
                // `CommentEntry` item: a comment row's read-more button (SwitchingCallback kind 22).
                val item = binding.item as CommentEntry
                // Same toggle as kind 5, stored in `selected`.
                item.selected = !item.selected
                val isSelected = item.selected
                val subscribeBinding = binding.binding as CommentItemBinding
                subscribeBinding.buttonExpand.text = binding.getString(
                    if (isSelected) R.string.adapter_details_hide else R.string.adapter_details_show
                )
                // The fade overlay shows only on a shut row whose expand button is visible;
                // opening the row, or a row whose button is not visible, hides it.
                subscribeBinding.frameGradient.visibility =
                    if (!isSelected && subscribeBinding.buttonExpand.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                // The collapsed height again stops at 6 lines, as in kind 5.
                subscribeBinding.textContent.maxLines =
                    if (isSelected) Int.MAX_VALUE else 6
            }
        }
    }
}
