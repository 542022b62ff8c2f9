/*
 * Provides setup actions for the history screen, chosen by an index fixed at construction. Index 0
 * takes a loading flag and stops the pull-to-refresh spinner when loading ends. Index 1 sets up a
 * search-card view holder: its query listener, background, padding, card height, and search icon
 * size and tint. Any other index sets up a detail row: click listeners on the row, title, more
 * button and bookmark button, plus the title colors. Both holder branches finish by registering a
 * DelegateBinder, which then runs on every bind.
 */
package app.history

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.content.res.ColorStateList
import android.widget.ImageView
import app.download.adapter.DelegateBinder
import app.adapters2.EntityClickListener
import app.ui.binding.DetailBinding
import app.ui.binding.SearchCardBinding
import app.ui.binding.ToolbarListBinding
import app.appset.AppSetIdManager as QueryTextListener
import app.ui.animation.ViewAnimations as TextColorUtils
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils

internal class ViewBinder(private val owner: HistoryFragment, private val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast throws if the input is not a Boolean. A true value leaves the spinner
                // alone, so only the end of loading is handled.
                val isLoading = input as Boolean
                if (!isLoading) {
                    (owner.binding!! as ToolbarListBinding).refreshLayout.isRefreshing = false
                }
            }
            1 -> {
                // In the adapter-delegate DSL this block runs once per created view holder, not
                // per item. So the listeners and layout set here are reused across every item the
                // holder shows.
                val viewHolder = input as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = viewHolder.binding as SearchCardBinding
                
                binding.searchView.setOnQueryTextListener(
                    QueryTextListener(viewHolder, 3, owner)
                )
                
                val context = viewHolder.context
                // The surface color comes from the holder's own context, so it follows that
                // context's theme.
                val surfaceColor = ThemeAttrs.resolveColor(context, 2130968876)
                
                binding.rootLayout.apply {
                    setBackgroundColor(surfaceColor)
                    // Padding is 14dp on the left, top and right, and 8dp at the bottom.
                    setPadding(
                        DimensionUtils.dp(14), 
                        DimensionUtils.dp(14), 
                        DimensionUtils.dp(14), 
                        DimensionUtils.dp(8)
                    )
                }
                
                // The layout params are reassigned, not just mutated, so the view requests a new
                // layout with the 40dp height.
                binding.cardView.layoutParams = binding.cardView.layoutParams.apply {
                    height = DimensionUtils.dp(40)
                }
                
                // search_mag_icon is the AppCompat SearchView's magnifier icon. The !! throws if
                // the search view's layout has no such view.
                val searchIcon = binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)!!.apply {
                    layoutParams = layoutParams.apply {
                        width = DimensionUtils.dp(26)
                        height = DimensionUtils.dp(26)
                    }
                    imageTintList = ColorStateList.valueOf(
                        ThemeAttrs.resolveColor(context, 2130969983)
                    )
                }
                
                // DelegateBinder with index 19 becomes the bind block. It runs each time the
                // holder is bound to an item, while the code above ran only once for the holder.
                viewHolder.bind(DelegateBinder(viewHolder, 19))
            }
            else -> {
                val viewHolder = input as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = viewHolder.binding as DetailBinding
                
                // The four listeners have the same type and differ only by index: 2 for the row, 3
                // for the title, 0 for the more button and 1 for the bookmark button. Each
                // listener receives the fragment and the holder.
                binding.rootView.setOnClickListener(
                    EntityClickListener(owner, viewHolder, 2)
                )
                
                binding.titleView.apply {
                    setOnClickListener(
                        EntityClickListener(owner, viewHolder, 3)
                    )
                }
                
                binding.moreButton.setOnClickListener(
                    EntityClickListener(owner, viewHolder, 0)
                )
                
                binding.bookmarkButton.setOnClickListener(
                    EntityClickListener(owner, viewHolder, 1)
                )
                
                val context = viewHolder.context
                val accentColor = ThemeAttrs.resolveColor(context, 2130969986)
                // Both colors are resolved from the holder's theme: the accent from an app
                // attribute, the other from the platform's primary text color.
                val primaryTextColor = ThemeAttrs.resolveColor(context, android.R.attr.textColorPrimary)
                
                TextColorUtils.setTextColors(
                    binding.titleView, 
                    accentColor, 
                    primaryTextColor
                )
                
                // Registers DelegateBinder with index 17 as the per-item bind step for detail
                // rows. The listeners above were set once and stay in place across binds.
                viewHolder.bind(DelegateBinder(viewHolder, 17))
            }
        }
        return Unit
    }
}
