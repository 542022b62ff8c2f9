/*
 * Fills one recycler row from its holder's item, and the kind fixed at construction picks one of
 * three layouts. Kind 0 builds a user comment card with an optional colored relation caption, a
 * vote score, an avatar and a collapsible body. Kind 1 sets a fixed note hint, and every other
 * kind builds a threaded comment with sticky styling and depth indentation. HTML bodies go through
 * the shared HtmlRenderer, and dates and avatars go through ImageLoader. Both comment layouts end
 * by registering an ExpandButtonUpdater that runs once before the next draw, after maxLines and
 * the button text are already set.
 */
package app.dispatch2

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.relation.CollectionRelation
import app.relation.ContentRelation
import app.relation.MediaRelation
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.TextViewBinding
import app.ui.binding.PostItemBinding
import bindings.CommentItemBinding
import app.dispatch2.DispatchRunnable as ExpandButtonUpdater
import comments.html.HtmlRenderer
import app.work.data.ThemeAttrs as ThemeColors
import holders.CommentHolderBinder
import imaging.ImageLoader
import app.blockitem.UiInfoBlockItem as NoteHintItem
import ru.zenvavo.R
import ru.zenvavo.ui.content.data.Chapter
import styling.StickyStyle
import ui.adapter.items.UserCommentItem
import ui.comments.CommentEntry
import ru.zenvavo.ui.comments.PinType as HighlightMode
import util.thread.DimensionUtils as Dimens
import androidx.core.view.OneShotPreDrawListener

/**
 * Kind selects the layout: 0 binds a UserCommentItem into PostItemBinding, 1 a NoteHintItem into
 * TextViewBinding, any other kind a CommentEntry into CommentItemBinding. A mismatched holder
 * throws ClassCastException; payloads are never read.
 */
class ItemBinder(
  private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
  private val spanner: HtmlRenderer,
  private val kind: Int
) : Function1<List<*>, Unit> {

    /**
     * Each visible property is set on both branches of its condition, because the holder and its
     * views are recycled and would otherwise keep state from an earlier item. The payload list is
     * ignored, so every call rebinds the whole row from holder.item.
     */
    override fun invoke(payloads: List<*>) {
        when (kind) {
            0 -> {
                val binding = holder.binding as PostItemBinding
                // The label is hidden when there is no relation, and its text is only written
                // below when one exists, so a stale caption from a recycled row stays out of
                // sight.
                binding.relationLabel.visibility =
                    if ((holder.item as UserCommentItem).relation != null) View.VISIBLE
                    else View.GONE

                val context = holder.context
                if ((holder.item as UserCommentItem).relation != null) {
                    val relation = (holder.item as UserCommentItem).relation
                    // Collection relations get a colon after their prefix string, while other
                    // relations use a different string with no colon.
                    val prefix = if (relation is CollectionRelation) {
                        holder.getString(2131951804) + ":"
                    } else {
                        holder.getString(2131952595)
                    }

                    // The title comes from the media name for content and media relations and from
                    // the collection title for collections, and any other relation yields null.
                    val titleText: String? = when (relation) {
                        is ContentRelation -> relation.media.name
                        is MediaRelation -> relation.media.name
                        is CollectionRelation -> relation.collection.title
                        else -> null
                    }

                    val content = (relation as? ContentRelation)?.content
                    // Only a content relation whose content is a Chapter gets the formatted volume
                    // and number part, so media and collection captions end after the title.
                    val volNumText = if (content is Chapter) {
                        holder.getString(2131952658, content.volume, content.number)
                    } else {
                        null
                    }

                    // The text is laid out as prefix, space and title, then optionally space,
                    // dash, space and the chapter part, and both span offsets below depend on
                    // exactly this order.
                    val sb = StringBuilder(prefix + " " + titleText)
                    if (volNumText != null) {
                        sb.append(" - " + volNumText)
                    }

                    val fullText = sb.toString()
                    val spannable = SpannableStringBuilder(fullText)

                    // Prefix and the following space are dimmed
                    spannable.setSpan(
                        ForegroundColorSpan(ThemeColors.resolve(context, 2130969986)),
                        0,
                        prefix.length + 1,
                        33
                    )

                    // With a 5-character prefix and a 10-character title, the prefix sits at 0..4,
                    // the space at 5, the title at 6..15, a space at 16 and the dash at 17. The
                    // span runs from 16 up to 18, so only that space and dash take the dim color.
                    if (volNumText != null) {
                        // Dims the separator in front of the chapter text
                        spannable.setSpan(
                            ForegroundColorSpan(ThemeColors.resolve(context, 2130969986)),
                            prefix.length + (titleText?.length ?: 0) + 1,
                            prefix.length + (titleText?.length ?: 0) + 3,
                            33
                        )
                    }

                    binding.relationLabel.text = spannable
                }

                // The own and other action groups are driven by the same isOwn flag with opposite
                // results, so exactly one of them is visible for any item.
                binding.ownActions.visibility =
                    if ((holder.item as UserCommentItem).isOwn) View.VISIBLE
                    else View.GONE

                binding.otherActions.visibility =
                    if (!(holder.item as UserCommentItem).isOwn) View.VISIBLE
                    else View.GONE

                val userName = (holder.item as UserCommentItem).comment.user.displayName()
                binding.userName.text = userName

                val rendered = spanner.parse((holder.item as UserCommentItem).comment.content)
                val contentView = binding.content
                contentView.text = rendered

                val time = ImageLoader.formatDate((holder.item as UserCommentItem).comment.createdAt)
                binding.date.text = time

                val avatarUrl = (holder.item as UserCommentItem).comment.user.avatarUrl()
                if (avatarUrl != null) {
                    ImageLoader.loadAvatar(binding.avatar, avatarUrl, 2131231360)
                }

                // This layout needs voteData to be set, and the !! throws NullPointerException
                // otherwise. With 7 up and 3 down votes the score is 4 and takes the positive
                // color. A negative score takes the negative color, and 0 takes the same dim color
                // as the caption prefix.
                val votes = (holder.item as UserCommentItem).comment.voteData!!
                val score = votes.up - votes.down
                val positiveColor = ThemeColors.resolve(context, 2130969233)
                val negativeColor = ThemeColors.resolve(context, 2130969741)

                val scoreText: String = String.format(score.toString())
                val scoreView = binding.score
                scoreView.text = scoreText
                scoreView.setTextColor(
                    if (score > 0) positiveColor
                    else if (score < 0) negativeColor
                    else ThemeColors.resolve(context, 2130969986)
                )

                // A collapsed body shows at most 6 lines and an expanded one is unlimited, and the
                // button text below switches between two strings on the same expanded flag.
                contentView.maxLines =
                    if ((holder.item as UserCommentItem).expanded) Int.MAX_VALUE else 6

                val buttonText = holder.getString(
                    if ((holder.item as UserCommentItem).expanded) 2131951801 else 2131952534
                )
                binding.expandButton.text = buttonText

                // The listener fires once, just before the next draw, after the text view has been
                // laid out with the new maxLines. The updater gets the content view, this binding
                // and the holder together with 0, while the threaded layout passes 20.
                OneShotPreDrawListener.add(contentView, ExpandButtonUpdater(contentView, binding, holder, 0))
            }

            1 -> {
                val tvBinding = holder.binding as TextViewBinding
                val textView = tvBinding.root
                // The cast result is unused, but the cast still throws ClassCastException if the
                // item is not a NoteHintItem.
                holder.item as NoteHintItem
                // The hint is a fixed string, parsed through the same renderer as comment bodies.
                textView.text =
                    spanner.parse("После создания заметки, текущий тайтл будет добавлен в ваши закладки")
            }

            else -> {
                val binding = holder.binding as CommentItemBinding
                val card = binding.card
                val context = holder.context
                val entry = holder.item as CommentEntry

                // Sticky mode drives several properties together: the card background, hidden
                // reply and more buttons, a shown pinned badge and a red bubble tint. A non-sticky
                // row clears the background to null, so a recycled sticky card loses it.
                card.background =
                    if (entry.mode == HighlightMode.STICKY) context.getDrawable(R.drawable.bg_sticky_item)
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
                        if (entry.mode == HighlightMode.STICKY) R.attr.colorRedApp
                        else 2130968876
                    )
                )
                binding.bubble.backgroundTintList = bubbleTint

                val body = binding.body
                // Only the left padding changes, 2 dp for sticky rows and 12 dp otherwise, and the
                // other sides keep their current values.
                body.setPadding(
                    if (entry.mode == HighlightMode.STICKY) Dimens.dp(2) else Dimens.dp(12),
                    body.paddingTop,
                    body.paddingRight,
                    body.paddingBottom
                )

                // Replies are indented by their nesting depth
                val depth = entry.comment.commentLevel

                // The card's layout params must be MarginLayoutParams, or the cast throws. With
                // depth 2 the card starts 28 dp in, and the footer gets 28 + 12 = 40 dp of left
                // padding so it lines up with the shifted card. Depth 0 leaves the card flush and
                // the footer at 12 dp.
                val params = card.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = Dimens.dp(14) * depth
                // Assigning the params back makes the view request a new layout with the changed
                // margin.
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

                // Sticky text styling is applied only after the rendered body has been set on the
                // view, and only for sticky rows.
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

                // Here the expanded state comes from the entry's selected flag, and a collapsed
                // body again stops at 6 lines.
                contentView.maxLines = if (entry.selected) Int.MAX_VALUE else 6

                val buttonText = holder.getString(if (entry.selected) 2131951801 else 2131952534)
                binding.buttonExpand.text = buttonText

                // This is the same one-shot pre-draw update as the user comment layout, but it
                // passes 20 as the last argument.
                OneShotPreDrawListener.add(contentView, ExpandButtonUpdater(contentView, binding, holder, 20))
            }
        }
    }
}
