/*
 * Supplies, per type code, either the refresh action for the people search screen or the setup
 * block for a list view holder. Type 0 resets each child SearchListFragment's paginator, then asks
 * the view model to refresh. Types 1, 2 and 4 style the same card binding with different heights
 * and cover sizes. Type 3 fills a labelled button, and any other type prepares the people card.
 * Each holder block wires click listeners to the fragment with distinct codes and ends by
 * registering an AdapterDelegateBinder for the per-item bind.
 */
package app.ui.delegates3

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.bookmarks.AdapterDelegateBinder
import com.google.android.material.shape.ShapeAppearanceModel
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.ButtonLabelBinding
// The franchise/team/publisher rows (kinds 1, 2, 4) are ConstraintCardBinding cards and the people
// row (else kind) a CoverCardBinding card, as their bind blocks (AdapterDelegateBinder) read them.
import app.ui.binding.ConstraintCardBinding as CoverCardBinding
import app.ui.binding.CoverCardBinding as ConstraintCardBinding
import app.ui.binding.actionButton
import app.ui.binding.cover
import app.ui.binding.details
import app.ui.binding.indicator
import app.ui.binding.title
import util.thread.DimensionUtils
import app.adapter.ItemClickListener
import app.search3.SearchListFragment
import app.work.data.ThemeAttrs

class DelegateBinder(val fragment: PeopleSearchFragment, val type: Int) : Function1<Any?, Any?> {
    /**
     * For type 0 the argument is ignored; for every other type it must be an
     * AdapterDelegateViewBindingViewHolder, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val result: Any?
        when (type) {
            // Resets the child search lists, then reloads the results
            0 -> {
                // Only fragments currently held by the child manager are visited, and a null
                // paginator is skipped.
                for (child in fragment.childFragmentManager.fragments) {
                    if (child is SearchListFragment<*, *>) {
                        child.paginator?.reset()
                    }
                }
                // The reset comes before refreshAll, so the reload starts with paginators already
                // back at their start state.
                fragment.viewModel.refreshAll()
                result = Unit
            }
            1 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as CoverCardBinding
                // The row and its button get distinct ItemClickListener codes, 6 and 7, so the two
                // taps stay separate.
                binding.root.setOnClickListener(ItemClickListener(fragment, holder, 6))
                val button = binding.button
                button.setOnClickListener(ItemClickListener(fragment, holder, 7))
                val root = binding.root
                val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
                // Heights differ per kind: 56 dp here, 72 for type 2 and 76 for type 4. All three
                // use 6 dp margins on every side.
                rootParams.height = DimensionUtils.dpToPx(56)
                rootParams.marginStart = DimensionUtils.dpToPx(6)
                rootParams.marginEnd = DimensionUtils.dpToPx(6)
                rootParams.topMargin = DimensionUtils.dpToPx(6)
                rootParams.bottomMargin = DimensionUtils.dpToPx(6)
                // Reassigning layoutParams makes the view request a new layout; mutating the
                // params object alone would not.
                root.layoutParams = rootParams
                val title = binding.title
                val titleParams = title.layoutParams as ViewGroup.MarginLayoutParams
                titleParams.bottomMargin = 0
                title.layoutParams = titleParams
                val buttonParams = button.layoutParams as ConstraintLayout.LayoutParams
                // In ConstraintLayout, 0 is PARENT_ID, so the button's bottom is pinned to the
                // card's bottom edge.
                buttonParams.bottomToBottom = 0
                buttonParams.topMargin = 0
                button.layoutParams = buttonParams
                val context = holder.context
                // Both colours come from theme attributes. The button tint is then set to alpha 20
                // of 255, about 8% opacity.
                root.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130968876))
                button.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969741)).withAlpha(20)
                // With details and cover hidden, this 56 dp row shows only the title and the
                // button.
                binding.details.visibility = View.GONE
                button.visibility = View.VISIBLE
                binding.cover.visibility = View.GONE
                // Registered last, so the bind block with code 18 runs on each item bind after the
                // static setup above.
                holder.bind(AdapterDelegateBinder(holder, 18))
                result = Unit
            }
            2 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as CoverCardBinding
                // Row tap uses code 4 and button tap code 5.
                binding.root.setOnClickListener(ItemClickListener(fragment, holder, 4))
                val button = binding.button
                button.setOnClickListener(ItemClickListener(fragment, holder, 5))
                val root = binding.root
                val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
                rootParams.height = DimensionUtils.dpToPx(72)
                rootParams.marginStart = DimensionUtils.dpToPx(6)
                rootParams.marginEnd = DimensionUtils.dpToPx(6)
                rootParams.topMargin = DimensionUtils.dpToPx(6)
                rootParams.bottomMargin = DimensionUtils.dpToPx(6)
                root.layoutParams = rootParams
                val cover = binding.cover
                // Plain LayoutParams is enough here, since only the width changes.
                val coverParams = cover.layoutParams as ViewGroup.LayoutParams
                coverParams.width = DimensionUtils.dpToPx(40)
                cover.layoutParams = coverParams
                // Cover is 40 dp wide with 6 dp rounded corners on all four sides.
                cover.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(DimensionUtils.dpToPxFloat(6.0f))
                    .build()
                val context = holder.context
                root.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130968876))
                button.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969741)).withAlpha(20)
                button.visibility = View.VISIBLE
                // Unlike type 1, the details and cover visibility are left as inflated.
                holder.bind(AdapterDelegateBinder(holder, 17))
                result = Unit
            }
            3 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as ButtonLabelBinding
                binding.button.text = holder.getString(2131952003)
                // Passing 1 sends the click down ButtonClickListener's toast branch, not the
                // search-activation branch.
                binding.button.setOnClickListener(ButtonClickListener(fragment, 1))
                holder.bind(AdapterDelegateBinder(holder, 15))
                result = Unit
            }
            4 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as CoverCardBinding
                binding.root.setOnClickListener(ItemClickListener(fragment, holder, 0))
                val button = binding.button
                button.setOnClickListener(ItemClickListener(fragment, holder, 1))
                val root = binding.root
                val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
                // Type 4 uses row code 0 and button code 1, a 46 dp wide cover and no corner
                // shape.
                rootParams.height = DimensionUtils.dpToPx(76)
                rootParams.marginStart = DimensionUtils.dpToPx(6)
                rootParams.marginEnd = DimensionUtils.dpToPx(6)
                rootParams.topMargin = DimensionUtils.dpToPx(6)
                rootParams.bottomMargin = DimensionUtils.dpToPx(6)
                root.layoutParams = rootParams
                val cover = binding.cover
                val coverParams = cover.layoutParams as ViewGroup.LayoutParams
                coverParams.width = DimensionUtils.dpToPx(46)
                cover.layoutParams = coverParams
                val context = holder.context
                root.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130968876))
                button.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969741)).withAlpha(20)
                button.visibility = View.VISIBLE
                holder.bind(AdapterDelegateBinder(holder, 14))
                result = Unit
            }
            else -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as ConstraintCardBinding
                // The people card uses row code 2 and action button code 3, and its indicator is
                // hidden.
                binding.root.setOnClickListener(ItemClickListener(fragment, holder, 2))
                val actionButton = binding.actionButton
                actionButton.setOnClickListener(ItemClickListener(fragment, holder, 3))
                actionButton.visibility = View.VISIBLE
                binding.indicator.visibility = View.GONE
                holder.bind(AdapterDelegateBinder(holder, 16))
                result = Unit
            }
        }
        // Every branch yields Unit.
        return result
    }
}
