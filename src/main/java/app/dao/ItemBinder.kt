package app.dao

import androidx.viewbinding.ViewBinding
import app.ban2.BanItem
import app.media.ui.MediaListFragment
import app.ui.binding.CardActionBinding
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer

/**
 * Sets up a row of a list screen; [kind] 14 (the one callers pass) is a ban of the bans list
 * ([fragment]): its status in the status colour (1 and 2 have their own, any other the third), the
 * reason, and the start and end dates rendered by [renderer].
 */
class ItemBinder(
    private val renderer: HtmlRenderer,
    private val kind: Int,
    private val fragment: MediaListFragment
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        val binding = holder.binding as CardActionBinding
        holder.bind {
            val ban = (holder.item as BanItem).ban
            val colorAttr = when (ban.status.first) {
                1 -> 2130969233
                2 -> 2130968721
                else -> 2130969741
            }
            binding.text1.text = ban.status.second
            binding.text1.setTextColor(ThemeAttrs.resolveColor(holder.context, colorAttr))
            binding.text2.text = ban.reason.second
            binding.subText1.text = ban.createdAt?.let { renderer.parse("<b>c</b> $it") }
            binding.subText2.text = ban.expiredAt?.let { renderer.parse("<b>до</b> $it") }
        }
    }
}
