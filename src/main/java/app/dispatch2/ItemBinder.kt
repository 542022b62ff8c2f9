package app.dispatch2

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterViewHolder
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.TextViewBinding
import comments.html.HtmlRenderer
import app.work.data.ThemeAttrs as ThemeColors
import holders.CommentHolderBinder
import imaging.ImageLoader
import app.blockitem.UiInfoBlockItem as NoteHintItem
import styling.StickyStyle
import ui.comments.CommentEntry
import ru.zenvavo.ui.comments.PinType as HighlightMode
import util.thread.DimensionUtils as Dimens
import androidx.core.view.OneShotPreDrawListener as PreDrawCallbacks

/**
 * Kind selects the layout: 0 binds a UserCommentItem into ItemDetailBinding, 1 a NoteHintItem into
 * TextViewBinding, any other kind a CommentEntry into DetailPanelBinding2. A mismatched holder
 * throws ClassCastException; payloads are never read.
 */
class ItemBinder(
  private val holder: AdapterViewHolder<*, *>,
  private val spanner: HtmlRenderer,
  private val kind: Int
) : Function1<List<*>, Unit> {

    override fun invoke(payloads: List<*>) {
        when (kind) {
            1 -> {
                val tvBinding = holder.binding as TextViewBinding
                val textView = tvBinding.root
                // The cast only checks the item type; its value is not used.
                holder.item as NoteHintItem
                textView.text =
                    spanner.parse("После создания заметки, текущий тайтл будет добавлен в ваши закладки")
            }

            else -> {
                val binding = holder.binding as DetailPanelBinding2
                val card = binding.card
                val context = holder.context
                val entry = holder.item as CommentEntry

                // Sticky entries get their own background, badge, tint and a 2 dp left body
                // padding, and lose the reply and more buttons. Each of these properties is set in
                // both modes, so nothing from a previous bind carries over.
                card.background =
                    if (entry.mode == HighlightMode.STICKY) context.getDrawable(2131230923)
                    else null

                binding.replyButton.visibility =
                    if (entry.mode != HighlightMode.STICKY) View.VISIBLE
                    else View.GONE

                binding.moreButton.visibility =
                    if (entry.mode != HighlightMode.STICKY) View.VISIBLE
                    else View.GONE

                binding.pinnedBadge.visibility =
                    if (entry.mode == HighlightMode.STICKY) View.VISIBLE
                    else View.GONE

                val bubbleTint = ColorStateList.valueOf(
                    ThemeColors.resolve(
                        context,
                        if (entry.mode == HighlightMode.STICKY) 2130969869
                        else 2130968876
                    )
                )
                binding.bubble.backgroundTintList = bubbleTint

                val body = binding.body
                body.setPadding(
                    if (entry.mode == HighlightMode.STICKY) Dimens.dp(2) else Dimens.dp(12),
                    body.paddingTop,
                    body.paddingRight,
                    body.paddingBottom
                )

                // Replies are indented by their nesting depth
                val depth = entry.comment.commentLevel

                val params = card.layoutParams as ViewGroup.MarginLayoutParams
                // Each level adds 14 dp: depth 2 gives a 28 dp margin, and the footer below then
                // gets 28 + 12 = 40 dp of start padding.
                params.marginStart = Dimens.dp(14) * depth
                // Reassigning layoutParams makes the view pick up the changed margin.
                card.layoutParams = params

                val footer = binding.footer
                val basePadding = Dimens.dp(12)
                footer.setPadding(
                    Dimens.dp(14) * depth + basePadding,
                    footer.paddingTop,
                    footer.paddingRight,
                    footer.paddingBottom
                )

                val userName = entry.comment.user.displayName()
                binding.userName.text = userName

                val rendered = spanner.parse(entry.comment.content)
                val contentView = binding.content
                contentView.text = rendered

                if (entry.mode == HighlightMode.STICKY) {
                    StickyStyle.apply(context, contentView, true)
                }

                val time = ImageLoader.formatDate(entry.comment.createdAt)
                binding.date.text = time

                val avatarUrl = entry.comment.user.avatarUrl()
                if (avatarUrl != null) {
                    ImageLoader.loadAvatar(binding.avatar, avatarUrl, 2131231360)
                }

                CommentHolderBinder.bind(holder)

                // Here selected controls expansion, where kind 0 uses expanded.
                contentView.maxLines = if (entry.selected) Int.MAX_VALUE else 6

                val buttonText = holder.getString(if (entry.selected) 2131951801 else 2131952534)
                binding.expandButton.text = buttonText

                PreDrawCallbacks.post(contentView, ExpandButtonUpdater(contentView, binding, holder, 20))
            }
        }
    }
}
