/*
 * Payload-aware bind blocks serve card panels that hold a nested list. They style the
 * ListPanelBinding from the bound item, wire the header tap to DelegateClickListener, and feed the
 * item's list into the nested adapter `callback`. Kind 0 reads a SectionDataItem. Every other kind
 * reads an ItemKey, whose `background`, `title`, `hasMore` and `flag` fields decide colours,
 * sizes, padding and the header's look. With payload 1 the list update carries
 * ScrollButtonsUpdater as its commit callback, so the scroll-button pass starts only after the new
 * items are in the adapter.
 */
package app.ui.delegates2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.animation.ViewAnimations
import app.ui.binding.ListPanelBinding
import ui.home.ClickCallback
import ui.home.model.ItemKey
import ui.home.model.SectionDataItem
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils
import ru.zenvavo.R

/** Binds a section list reference to a card panel and optional header. */
internal class ItemBinder(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val callback: AsyncListDifferDelegationAdapter<Any>,
    private val listener: ClickCallback,
    private val kind: Int
) : (List<Any?>) -> Unit {

    /**
     * `value` is the payload list; only whether its first element is the Int 1 is checked.
     */
    override fun invoke(value: List<Any?>) {
        when (kind) {
            0 -> {
                val panel = binding.binding as ListPanelBinding
                // A section with more content gets a fading header and a tap listener,
                // DelegateClickListener kind 5; when it has no more content, neither the alpha nor
                // the listener is touched here.
                if ((binding.item as SectionDataItem).sectionData.hasMore) {
                    ViewAnimations.animateAlpha(panel.contentRow, 0.0f, 0.78f, 5)
                    panel.contentRow.setOnClickListener(
                        DelegateClickListener(
                            binding,
                            listener,
                            5
                        )
                    )
                }
                // The first button is hidden for a selected item and shown otherwise.
                panel.buttonFirst.visibility =
                    if ((binding.item as SectionDataItem).selected) View.GONE else View.VISIBLE
                panel.titleText.apply {
                    // The title is visible only when it is non-null.
                    visibility = if ((binding.item as SectionDataItem).sectionData.title != null) View.VISIBLE else View.GONE
                    text = (binding.item as SectionDataItem).sectionData.title
                }
                if (value.firstOrNull() == 1) {
                    // The commit callback runs once the new list has been applied, and
                    // ScrollButtonsUpdater kind 1 then waits for the next pre-draw.
                    callback.setItems(
                        (binding.item as SectionDataItem).sectionData.items,
                        ScrollButtonsUpdater(binding, 1)
                    )
                } else {
                    callback.setItems((binding.item as SectionDataItem).sectionData.items)
                }
            }

            else -> {
                val panel = binding.binding as ListPanelBinding
                val context: Context = binding.context
                // Items with `background` use the higher surface container colour and others the
                // plain one, both resolved from the current theme.
                panel.root.setBackgroundColor(
                    ThemeAttrs.resolveColor(
                        context,
                        if (!(binding.item as ItemKey).item.background) R.attr.colorSurfaceContainer else R.attr.colorSurfaceContainerHigh
                    )
                )
                panel.recyclerView.apply {
                    // The changed params are assigned back so the height takes effect: a fixed 260
                    // dp with `background`, wrapped otherwise.
                    layoutParams = layoutParams.apply {
                        height =
                            if ((binding.item as ItemKey).item.background) DimensionUtils.dpToPx(260) else ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                panel.contentRow.apply {
                    // Header padding is 10 dp top and 0 bottom with `background`, and 6 dp top and
                    // 2 dp bottom without it.
                    setPadding(
                        paddingLeft,
                        if ((binding.item as ItemKey).item.background) DimensionUtils.dpToPx(10) else DimensionUtils.dpToPx(
                            6
                        ),
                        paddingRight,
                        if ((binding.item as ItemKey).item.background) 0 else DimensionUtils.dpToPx(2)
                    )
                }
                // List padding uses 8 dp on both sides when there is no title, else 6 dp left and
                // 2 dp right; top is 8 dp only with `background`, bottom 4 dp only without.
                panel.recyclerView.setPadding(
                    if ((binding.item as ItemKey).item.title == null) DimensionUtils.dpToPx(8) else DimensionUtils.dpToPx(6),
                    if ((binding.item as ItemKey).item.background) DimensionUtils.dpToPx(8) else 0,
                    if ((binding.item as ItemKey).item.title == null) DimensionUtils.dpToPx(8) else DimensionUtils.dpToPx(2),
                    if ((binding.item as ItemKey).item.background) 0 else DimensionUtils.dpToPx(4)
                )
                panel.contentRow.visibility =
                    if ((binding.item as ItemKey).item.title != null) View.VISIBLE else View.GONE
                // The icon shows for an item with more content unless `flag` is set: hasMore true
                // with flag false shows it, and flag true hides it either way.
                panel.iconImage.visibility =
                    if ((binding.item as ItemKey).item.hasMore && !(binding.item as ItemKey).flag) View.VISIBLE else View.GONE
                // Fade and tap wiring work as in kind 0, but with DelegateClickListener kind 4.
                if ((binding.item as ItemKey).item.hasMore) {
                    ViewAnimations.animateAlpha(panel.contentRow, 0.0f, 0.78f, 5)
                    panel.contentRow.setOnClickListener(
                        DelegateClickListener(
                            binding,
                            listener,
                            4
                        )
                    )
                }
                panel.titleText.apply {
                    // With `flag` the title is always visible, drawn as a 90 dp chip with no text;
                    // without it, a null title hides the view and a real title shows as wrapped
                    // text.
                    visibility =
                        if ((binding.item as ItemKey).item.title == null && !(binding.item as ItemKey).flag) View.GONE else View.VISIBLE
                    background =
                        if ((binding.item as ItemKey).flag) context.getDrawable(R.drawable.detail_action_chip) else null
                    text =
                        if (!(binding.item as ItemKey).flag) (binding.item as ItemKey).item.title else null
                    layoutParams = layoutParams.apply {
                        width =
                            if ((binding.item as ItemKey).flag) DimensionUtils.dpToPx(90) else ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                // Same payload rule as kind 0, but with ScrollButtonsUpdater kind 0.
                if (value.firstOrNull() == 1) {
                    callback.setItems(
                        (binding.item as ItemKey).item.items,
                        ScrollButtonsUpdater(binding, 0)
                    )
                } else {
                    callback.setItems((binding.item as ItemKey).item.items)
                }
            }
        }
    }
}
