/*
 * Builds and binds image cards for member items. Built with a mode other than 0, it runs once per
 * new view holder: it makes the card open the member's user on click and registers a mode-0
 * instance as the holder's bind block. That instance carries the same holder and selected flag,
 * and on every bind it fills the card from the holder's current MemberItem.
 */
package app.binding2

import android.view.ViewGroup
import app.media.list.TeamActions
import app.ui.binding.ItemCardImageBinding
import images.ImageLoader
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R
import util.thread.DimensionUtils

/**
 * [mode] 0 binds a member card and 1 binds a bookmark card, both for the holder in [initializerContext].
 * Any other value sets up the member card holder passed to [invoke], with [initializerContext] holding the [TeamActions].
 */
class BindingLambda(
    private val initializerContext: Any,
    private val selected: Boolean,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                // In mode 0 the argument is ignored, and all data comes from the holder captured
                // at construction.
                val holder = initializerContext as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as ItemCardImageBinding
                val ctx = holder.context

                // A visible item gets chip backgrounds and minimum widths of 56dp and 44dp.
                // Otherwise both are cleared, so a recycled card keeps no chip from an earlier
                // item.
                binding.textUsername.background = if ((holder.item as MemberItem).visible) ctx.getDrawable(R.drawable.bg_role_chip) else null
                binding.textName.background = if ((holder.item as MemberItem).visible) ctx.getDrawable(R.drawable.bg_role_chip) else null
                binding.textUsername.minWidth = if ((holder.item as MemberItem).visible) DimensionUtils.dp(56) else 0
                binding.textName.minWidth = if ((holder.item as MemberItem).visible) DimensionUtils.dp(44) else 0
                binding.textUsername.text = (holder.item as MemberItem).user?.username
                binding.textName.text = (holder.item as MemberItem).name
                ((holder.item as MemberItem).user?.avatar)?.let { url ->
                    ImageLoader.load(binding.imageAvatar, url, R.drawable.ic_launcher_foreground)
                }
                // When selected is true the card gets 0 elevation, the bg_condition color, full
                // width and 4dp margins on all sides. When it is false the card gets 2dp
                // elevation, the input_card color, wrap-content width, no vertical margin and 8dp
                // at start and end.
                val grid = selected
                val sysElev = if (grid) 0f else DimensionUtils.dpf(2f)
                binding.card.setCardElevation(sysElev)
                val sysTri = if (grid) R.attr.bg_condition else R.attr.input_card
                binding.card.setCardBackgroundColor(ThemeAttrs.resolveColor(ctx, sysTri))
                val layoutStuff = binding.card.layoutParams as ViewGroup.MarginLayoutParams
                layoutStuff.width = if (grid) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                layoutStuff.bottomMargin = if (grid) DimensionUtils.dp(4) else 0
                layoutStuff.topMargin = if (grid) DimensionUtils.dp(4) else 0
                layoutStuff.marginStart = if (grid) DimensionUtils.dp(4) else DimensionUtils.dp(8)
                layoutStuff.marginEnd = if (grid) DimensionUtils.dp(4) else DimensionUtils.dp(8)
                // Setting the edited params back makes the card request a layout, so the new width
                // and margins take effect.
                binding.card.layoutParams = layoutStuff
            }


            else -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val actions = initializerContext as TeamActions
                (holder.binding as ItemCardImageBinding).card.setOnClickListener(DelegateClickListener(holder, actions))
                // The registered block runs on each bind and reads whatever item the holder has at
                // that time.
                holder.bind(BindingLambda(holder, selected, 0))
            }
        }
    }
}
