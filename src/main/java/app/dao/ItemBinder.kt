package app.dao

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.ban2.BanItem
import app.media.ui.MediaListFragment
import app.relation.ContentRelation
import app.relation.MediaRelation
import app.ui.binding.CardActionBinding
import app.util3.DivHelpers
import ru.zenvavo.R
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer

/**
 * Sets up a row of a list screen; [kind] 14 (the one callers pass) is a ban of the bans list
 * ([fragment]): its status in the status colour (1 and 2 have their own, any other the third), the
 * reason, and the start and end dates rendered by [renderer]. Its "Ещё" button opens the ban's
 * details: the moderator's comment and the title the ban was given over, which opens the title's
 * page ([fragment]'s openPreview).
 */
class ItemBinder(
    private val renderer: HtmlRenderer,
    private val kind: Int,
    private val fragment: MediaListFragment
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        val binding = holder.binding as CardActionBinding
        when (kind) {
            14 -> holder.bind {
                val ban = (holder.item as BanItem).ban
                val colorAttr = when (ban.status.first) {
                    1 -> R.attr.colorGreenApp
                    2 -> R.attr.colorBlue
                    else -> R.attr.colorPrimaryAccent
                }
                binding.text1.text = ban.status.second
                binding.text1.setTextColor(ThemeAttrs.resolveColor(holder.context, colorAttr))
                binding.text2.text = ban.reason.second
                binding.subText1.text = ban.createdAt?.let { renderer.parse("<b>с</b> $it") }
                binding.subText2.text = ban.expiredAt?.let { renderer.parse("<b>до</b> $it") }
                val media = when (val related = ban.related) {
                    is MediaRelation -> related.media
                    is ContentRelation -> related.media
                    else -> null
                }
                // The details stay folded until "Ещё" is tapped; a ban without any has no button.
                binding.moreButton.isVisible = !ban.modComment.isNullOrEmpty() || media != null
                binding.moreLayout.isVisible = false
                binding.moreLayout.removeAllViews()
                if (!ban.modComment.isNullOrEmpty()) {
                    binding.moreLayout.addView(
                        DivHelpers.createInfoBlock(holder.context, holder.getString(R.string.moderation_comment_info), ban.modComment, true, R.attr.textColorMain)
                    )
                }
                if (media != null) {
                    val title = DivHelpers.createInfoBlock(holder.context, holder.getString(R.string.moderation_related_title), media.name, false, R.attr.textColorMain)
                    title.setOnClickListener { fragment.openPreview(media) }
                    binding.moreLayout.addView(title)
                }
                binding.moreButton.setOnClickListener { binding.moreLayout.isVisible = !binding.moreLayout.isVisible }
            }
        }
    }
}
