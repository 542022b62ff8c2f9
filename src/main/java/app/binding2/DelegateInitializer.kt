/*
 * Sets up a view holder once by wiring its clicks to the TeamActions and registering an
 * AdapterDelegateBinder as its bind block. Mode 0 handles an action row and any other mode handles
 * a media list item.
 */
package app.binding2

import android.view.View
import app.media.list.TeamActions
import app.menus.ClickHandler
import app.ui.binding.ActionRowBinding
import app.ui.binding.ListItemBinding
import app.ui.delegates2.AdapterDelegateBinder
import app.ui.animation.ViewAnimations
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R

/** [mode] 0 sets up an action row holder, any other value a media list item holder. */
class DelegateInitializer(
    private val actions: TeamActions,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val p1 = p1 as AdapterDelegateViewBindingViewHolder<*, *>
        when (mode) {
            0 -> {
                (p1.binding as ActionRowBinding).root.setOnClickListener(ClickHandler(22, actions))
                p1.bind(AdapterDelegateBinder(p1, 8))
            }

            else -> {
                val binding = p1.binding as ListItemBinding
                val context = p1.context

                // Tapping the subtitle opens the item's chapter, and tapping anywhere else on the
                // row opens the media preview.
                binding.subtitleView.setOnClickListener(DelegateClickListener(actions, p1, 0))
                binding.root.setOnClickListener(DelegateClickListener(actions, p1, 1))
                binding.root.setBackgroundColor(ThemeAttrs.resolveColor(context, R.attr.input_card))
                binding.divider.visibility = View.GONE
                // The subtitle color is animated from team_item_subtitle to the primary text
                // color.
                ViewAnimations.animateColors(binding.subtitleView, ThemeAttrs.resolveColor(context, R.attr.team_item_subtitle), ThemeAttrs.resolveColor(context, android.R.attr.textColorPrimary))
                p1.bind(AdapterDelegateBinder(p1, 5))
            }
        }
    }
}
