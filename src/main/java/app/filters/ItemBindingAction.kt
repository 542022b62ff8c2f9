/*
 * Callback bound to the search results fragment. Kind 0 sets up a newly created card view holder:
 * it adds click listeners and press-scale animations, resizes and flattens the card, and then
 * registers a bind callback. Any other kind takes a Boolean and, when it is false, stops the
 * fragment's pull-to-refresh spinner.
 */
package app.filters

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.callbacks.HolderCallback
import app.ui.actions.SearchResultsFragment
import app.ui.animation.ViewAnimations
import app.ui.binding.CardBinding
import app.ui.binding.ToolbarListBinding
import util.thread.DimensionUtils

class ItemBindingAction(
    val owner: SearchResultsFragment,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val fragment = owner
                val binding = holder.binding as CardBinding
                // The whole card and each of its two buttons get their own ClipboardHelper. The
                // buttons pass modes 2 and 0, and the root uses the two-argument form.
                binding.root.setOnClickListener(ClipboardHelper(fragment, holder))
                binding.secondaryButton.setOnClickListener(ClipboardHelper(holder, fragment, 2))
                binding.primaryButton.setOnClickListener(ClipboardHelper(holder, fragment, 0))
        
                ViewAnimations.pressScale(binding.secondaryButton, 0.95f, 0.0f, 6)
                ViewAnimations.pressScale(binding.primaryButton, 0.95f, 0.0f, 6)
        
                binding.root.apply {
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the card spans the width
                        // less the 16 dp margin on each side.
                        width = -1
                        marginStart = DimensionUtils.dp(16)
                        marginEnd = DimensionUtils.dp(16)
                        topMargin = DimensionUtils.dp(16)
                        bottomMargin = DimensionUtils.dp(16)
                    }
                }
        
                binding.layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.marginEnd = 0
                }
        
                // A transparent background with zero elevation leaves the card as a plain
                // container with no shadow.
                binding.root.apply {
                    setCardBackgroundColor(Color.TRANSPARENT)
                    cardElevation = 0.0f
                }
        
                // The bind callback is registered after the one-time view setup above, so it runs
                // on every bind of this holder.
                holder.setBinder(HolderCallback(holder, 12))
                Unit
            }
            else -> {
                val isSelectMode = p1 as Boolean
                val fragment = owner
                // fragment.binding must be non-null here or !! throws, so this must only run while
                // the fragment's view exists.
                if (!isSelectMode) {
                    (fragment.binding!! as ToolbarListBinding).refreshLayout.isRefreshing = false
                }
                Unit
            }
        }
    }
}
