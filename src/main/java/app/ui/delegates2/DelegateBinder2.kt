/*
 * Payload-aware bind blocks feed a nested list adapter (`callback`) from the bound row item and
 * style the surrounding card. Each call receives the payload list. Kind 0 fills a
 * ListScreenBinding card from a SectionItem, kind 1 lays out a ListPanelBinding card from an
 * ExpandableSection, and any other kind just passes on an ItemList's items. Follow-up work that
 * needs the list is posted to the RecyclerView, so it runs later on the UI thread rather than
 * inside this bind.
 */
package app.ui.delegates2

import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.filters.ExpandableSection
import app.filters.ItemList
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding
import app.ui.common.BindingRunnable
import ui.home.model.SectionItem
import util.thread.DimensionUtils

/** Binds a section item to its card delegate. */
internal class DelegateBinder2(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val callback: AsyncListDifferDelegationAdapter<Any>,
    private val kind: Int
) : (List<Any?>) -> Unit {

    /**
     * Argument order is swapped against the primary constructor, and this form always picks kind
     * 2, which falls to the else branch.
     */
    constructor(callback: AsyncListDifferDelegationAdapter<Any>, binding: AdapterDelegateViewBindingViewHolder<*, *>) : this(binding, callback, 2)

    /**
     * `value` is the payload list; only a first element equal to the Int 1 has a meaning here, and
     * an empty list counts as no payload.
     */
    override fun invoke(value: List<Any?>) {
        when (kind) {
            0 -> {
                val screen = binding.binding as ListScreenBinding
                // The secondary button shows only when the section reports more content.
                screen.secondaryButton.visibility =
                    if ((binding.item as SectionItem).section.hasMore) View.VISIBLE else View.GONE
                screen.emptyText.text = (binding.item as SectionItem).section.title
                // Hands the section's items to the nested adapter.
                callback.setItems((binding.item as SectionItem).section.items)
                // BindingRunnable kind 6 is posted, so it runs after this bind has returned.
                screen.recyclerList.post(
                    BindingRunnable(
                        6,
                        screen
                    )
                )
            }

            1 -> {
                val panel = binding.binding as ListPanelBinding
                val layoutParams =
                    panel.root.layoutParams as ViewGroup.MarginLayoutParams
                // Margins depend only on whether a header exists: no header gives 16 dp top and 0
                // bottom; a header gives 0 top and 14 dp bottom.
                layoutParams.topMargin =
                    if ((binding.item as ExpandableSection).header == null) DimensionUtils.dpToPx(
                        16
                    ) else 0
                layoutParams.bottomMargin =
                    if ((binding.item as ExpandableSection).header != null) DimensionUtils.dpToPx(
                        14
                    ) else 0
                // Reassigning the params is what makes the view pick up the changed margins.
                panel.root.layoutParams = layoutParams
                // `horizontal` becomes the top padding and `vertical` the bottom padding, 6 dp
                // each with a header and 0 without; left and right padding are kept.
                val horizontal =
                    if ((binding.item as ExpandableSection).header == null) 0 else DimensionUtils.dpToPx(
                        6
                    )
                val vertical =
                    if ((binding.item as ExpandableSection).header == null) 0 else DimensionUtils.dpToPx(
                        6
                    )
                panel.recyclerView.setPadding(
                    panel.recyclerView.paddingLeft,
                    horizontal,
                    panel.recyclerView.paddingRight,
                    vertical
                )
                // The header row and title follow the same header check, and the title text is set
                // even when it is null.
                panel.contentRow.visibility =
                    if ((binding.item as ExpandableSection).header != null) View.VISIBLE else View.GONE
                panel.titleText.text = (binding.item as ExpandableSection).header
                // The first button shows only for an expanded section.
                panel.buttonFirst.visibility =
                    if ((binding.item as ExpandableSection).expanded) View.VISIBLE else View.GONE
                callback.setItems((binding.item as ExpandableSection).items)
                // Only with payload 1 is the list sent back to its first item, via
                // ScrollButtonsUpdater kind 2 posted to the list.
                if (value.firstOrNull() == 1) {
                    panel.recyclerView.post(
                        ScrollButtonsUpdater(
                            binding,
                            2
                        )
                    )
                }
            }

            else -> callback.setItems((binding.item as ItemList).items as List<Any>)
        }
    }
}
