package app.ui.delegates2

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.catalog.RangeItem
import model.FilterType
import app.filters.FilterGroupState
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding
import databinding.DetailsLayoutBinding
import app.ui.filters.notifyFilterChanged
import app.ui.picker.YearPickedListener
import app.util2.AppUtils
import app.util3.DivHelpers
import com.bumptech.glide.d_2
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import ui.adapter.items.UserCommentItem
import ui.comments.CommentEntry
import ui.home.list.FilterGroup

/**
 * One listener type serves many buttons: `kind` picks the action, and each branch casts
 * `binding.item` and `binding.binding` to that kind's types, so a mismatched kind throws
 * ClassCastException.
 */
internal class ClickDelegate(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val listBinding = binding.binding as ListScreenBinding
                listBinding.recyclerList.let {
                    // Scrolls forward by half the visible width, e.g. 720 px wide moves 360 px.
                    // Before the first measure `measuredWidth` is 0, so nothing moves.
                    it.smoothScrollBy(
                        (it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }

            1 -> {
                val listBinding = binding.binding as ListScreenBinding
                listBinding.recyclerList.let {
                    // Same half-width step, negated to scroll back.
                    it.smoothScrollBy(
                        -(it.measuredWidth * 0.5f).toInt(),
                        0
                    )
                }
            }

            2 -> {
                val isAll = !(binding.item as FilterGroup).items.isNullOrEmpty()
                val indices = (binding.item as FilterGroup).filter.values?.toMutableList()

                // Toggle: when the selection already covers every option, clear it to null.
                // Otherwise select all. The option count is `filter.values` when present, else the
                // number of `SourceType` entries.
                if (isAll && (binding.item as FilterGroup).items!!.size >= (indices?.size
                        ?: SourceType.values().size)) {
                    (binding.item as FilterGroup).items = null
                    // Return so the select-all assignment below does not refill the list just
                    // cleared.
                    binding.notifyFilterChanged(false)
                    return
                }
                (binding.item as FilterGroup).items =
                    ArrayList(indices ?: SourceType.values().map {
                        // Without explicit values, every `SourceType` id converted to Int forms
                        // the full selection.
                        val integer = it.id.toInt()
                        integer
                    })
                binding.notifyFilterChanged(false)
            }

            3 -> {
                val sessionBinding = binding.binding as DetailsLayoutBinding
                DivHelpers.setDetailsVisible(
                    binding,
                    sessionBinding.linearLayoutDetails.visibility != View.VISIBLE
                )
            }

            4 -> {
                val sessionBinding = binding.binding as DetailsLayoutBinding
                // The details panel toggles only while the details button is shown. Otherwise the
                // click does nothing.
                if (sessionBinding.buttonDetails.visibility == View.VISIBLE) {
                    DivHelpers.setDetailsVisible(
                        binding,
                        sessionBinding.linearLayoutDetails.visibility != View.VISIBLE
                    )
                }
            }

            5 -> {
                val item = binding.item as UserCommentItem
                // Flip the stored state first so the label, gradient and line limit below all
                // follow the new value.
                item.expanded = !item.expanded
                val isExpanded = item.expanded
                val commentBinding = binding.binding as ItemDetailBinding
                commentBinding.buttonExpand.text = binding.getString(
                    if (isExpanded) R.string.adapter_details_hide else R.string.adapter_details_show
                )
                // The fade gradient appears only when collapsed and the expand button is visible.
                // This keeps it off short text that needs no expanding.
                commentBinding.frameGradient.visibility =
                    if (!isExpanded && commentBinding.buttonExpand.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                // Collapsed text is capped at 6 lines. `Int.MAX_VALUE` removes the cap.
                commentBinding.descriptionText.maxLines =
                    if (isExpanded) Int.MAX_VALUE else 6
            }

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

            8 -> {
                val group = binding.item as FilterGroupState
                group.selected = !group.selected
                // Kinds 8 and 9 do the same thing: flip `selected` and pass the new value on.
                d_2.d(binding, group.selected)
            }

            9 -> {
                val group = binding.item as FilterGroupState
                group.selected = !group.selected
                d_2.d(binding, group.selected)
            }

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
                // Only YEAR ranges open a picker. Clicks on other range types are ignored.
                if (rangeItem.filter.type == FilterType.YEAR) {
                    // A null `min` becomes a null preset year for the picker.
                    val currentYear = (binding.item as RangeItem).min?.toInt()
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
                    val currentYear = (binding.item as RangeItem).max?.toInt()
                    AppUtils.showYearPickerDialog(
                        binding.context,
                        "До:",
                        currentYear,
                        YearPickedListener(binding, 11)
                    )
                }
            }

            else -> {
                // Every kind not listed above, including negative values, lands here and expects a
                // `CommentEntry` item.
                val item = binding.item as CommentEntry
                item.selected = !item.selected
                val isSelected = item.selected
                val subscribeBinding = binding.binding as DetailPanelBinding2
                subscribeBinding.buttonExpand.text = binding.getString(
                    if (isSelected) R.string.adapter_details_hide else R.string.adapter_details_show
                )
                subscribeBinding.frameGradient.visibility =
                    if (!isSelected && subscribeBinding.buttonExpand.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                subscribeBinding.descriptionText.maxLines =
                    if (isSelected) Int.MAX_VALUE else 6
            }
        }
    }
}
