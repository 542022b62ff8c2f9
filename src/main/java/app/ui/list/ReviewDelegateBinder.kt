/*
 * Fills one list row's views from holder.item, choosing the binding class and item type by kind: 0
 * is a review card, 2 a content or notification row, 3 an input header, and any other value a
 * collection footer. Every branch casts holder.binding and holder.item again on each access, so
 * kind must match the delegate's layout and item type, or a ClassCastException is thrown. Images
 * go through Glide or ImageLoader. The nested list and the collection summary are handed to
 * ReviewBinder with View.post, so that work runs after invoke returns.
 */
package app.ui.list

import adapters.ContentItem
import api.SourceResolver
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.editor.AttachmentImageTarget
import app.images.ImageLoader
import app.media.parse.NotificationType
import app.model.content.MediaEntry
import app.model.content.MediaTitleEntry
import app.model.content.TextEntry
import app.ui.binding.FooterBinding
import app.ui.binding.InputBinding
import app.ui.binding.ItemCardLinksBinding
import app.ui.binding.LabelBinding
import app.ui.delegates4.ExtendedCollectionItem
import app.ui.delegates4.ListState
import app.ui.text.RichTextBuilder
import app.work.data.ThemeAttrs
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import binders.ReviewBinder
import com.bumptech.glide.Glide
import image.decode.ModuleKey
import ru.zenvavo.R
import util.thread.DimensionUtils

// Binds the item of the holder for one of several view types, selected by [kind].
class ReviewDelegateBinder(@JvmField val holder: AdapterDelegateViewBindingViewHolder<*, *>, @JvmField val formatting: RichTextBuilder,
                           @JvmField val kind: Int) : Function1<Any?, Unit> {
    /**
     * p1 is the adapter's payload list. Each branch casts it to List<*> and then ignores it, so a
     * null or non-list payload throws before any view changes. Kind 1 has no branch of its own and
     * falls through to the footer code.
     */
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> { (p1 as List<*>)
                val binding = holder.binding as LabelBinding
                binding.textTitle.text = (holder.item as ReviewItemReview).review.title
                binding.textContent.text = formatting.toSpannable((holder.item as ReviewItemReview).review.json)
                binding.textCategory.text = (holder.item as ReviewItemReview).review.category.second
                binding.textPlatform.text = (holder.item as ReviewItemReview).review.platform.second
                binding.textRating.text = "${(holder.item as ReviewItemReview).review.rating}"
                binding.textVotes.text = "${(holder.item as ReviewItemReview).review.votes.first}"
                binding.textDate.text = ImageLoader.formatDate((holder.item as ReviewItemReview).review.timestamp)

                // platform.first picks the icon: "negative" gives thumb-down, "positive" gives
                // thumb-up, and any other string gives neutral. The tint below switches on the
                // same string but has its own attribute for each case.
                val platformIcon = when ((holder.item as ReviewItemReview).review.platform.first) {
                    "negative" -> R.drawable.ic_thumb_down_solid
                    "positive" -> R.drawable.ic_thumb_up_solid
                    else -> R.drawable.ic_thumb_neutral_solid
                }

                binding.imagePlatform.apply {
                    setImageResource(platformIcon)
                    imageTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, when ((holder.item as ReviewItemReview).review.platform.first) {
                        "positive" -> R.attr.colorButtonTint
                        "negative" -> R.attr.colorControlNormal
                        else -> R.attr.colorPrimary
                    }))
                }

                binding.imageCover.apply {
                    // The cover falls back to the title's cover (media.imageUrl) when coverUrl is
                    // null. The nested request loads that same cover with the same placeholder.
                    val imageURL = (holder.item as ReviewItemReview).review.coverUrl ?: (holder.item as ReviewItemReview).review.media.imageUrl
                    val avatar = (holder.item as ReviewItemReview).review.media.imageUrl
                    // Glide starts the error() request only after the outer load fails, so a
                    // broken coverUrl still ends on the title's image. Both requests share the
                    // listener type and the centre crop.
                    Glide.with(this).load(imageURL).placeholder(R.drawable.ic_default_avatar)
                            .error(Glide.with(this).load(avatar).placeholder(R.drawable.ic_default_avatar)
                                    .transition(ModuleKey.create())
                                    .centerCrop().listener(AttachmentImageTarget(this)))
                            .centerCrop().listener(AttachmentImageTarget(this)).into(this)
                }
            }
            2 -> { (p1 as List<*>)
                val binding = holder.binding as ItemCardLinksBinding
                // Subscription notifications colour the title with colorBackgroundTint, and every
                // other kind uses colorOnBackground.
                binding.textTitle.setTextColor(ThemeAttrs.resolveColor(holder.context, (if ((holder.item as ContentItem).kind == NotificationType.SUBSCRIPTION) R.attr.colorBackgroundTint else R.attr.colorOnBackground)))
                // A TextEntry shows a fixed string resource. Any other content joins its tags with
                // " & " and styles only the separators.
                binding.textTitle.text = if ((holder.item as ContentItem).content is TextEntry) holder.getString(R.string.alikened) else {
                    val builder = SpannableStringBuilder()
                    (holder.item as ContentItem).content.tags.forEachIndexed { index, s ->
                        val start = builder.length
                        // For tags [A, B, C] the text becomes "A & B & C". Each span runs from
                        // start+s.length to the new end, which covers just " & " (1–4, then 5–8).
                        // The last tag gets no separator, and empty tags give an empty title.
                        if (index < (holder.item as ContentItem).content.tags.size-1) builder.append("$s & ").apply {
                            setSpan(TypefaceSpan("regular"), start+s.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(ThemeAttrs.resolveColor(holder.context, R.attr.colorPrimary)), start+s.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else builder.append(s)
                    }
                    SpannedString(builder)
                }

                // The overlay marks unread items and is hidden once read is true.
                binding.unreadOverlay.isVisible = !(holder.item as ContentItem).read
                binding.textContent.text = formatting.toSpannable((holder.item as ContentItem).content.json)
                binding.textDate.text = ImageLoader.formatDate((holder.item as ContentItem).content.updatedAt)

                // Both branches set the same properties: card alpha, icon size and tint, card
                // height and radius, and background and overlay size. The holder is reused for
                // other items and would otherwise keep the previous row's values.
                if ((holder.item as ContentItem).content is MediaEntry) {
                    binding.cardIcon.alpha = 1f

                    // Media rows let the image fill its card untinted, so the picture keeps its
                    // own colours.
                    binding.imageIcon.apply {
                        updateLayoutParams {
                            width = MATCH_PARENT
                            height = MATCH_PARENT
                        }
                        imageTintList = null
                    }

                    binding.cardIcon.apply {
                        updateLayoutParams { height = DimensionUtils.dpToPx(70) }
                        setRadius(DimensionUtils.dpToPxFloat(6f))
                    }

                    // A MediaTitleEntry passes its title as the image source, and other MediaEntry
                    // values use media.imageUrl. The enclosing is-check covers the MediaEntry
                    // cast.
                    ImageLoader.loadImage(binding.imageIcon, if ((holder.item as ContentItem).content is MediaTitleEntry) ((holder.item as ContentItem).content as MediaTitleEntry).title else ((holder.item as ContentItem).content as MediaEntry).media.imageUrl, R.drawable.media_placeholder)

                    binding.iconBackground.apply { updateLayoutParams { width = DimensionUtils.dpToPx(36); height = DimensionUtils.dpToPx(36) }}
                    binding.unreadOverlay.apply { updateLayoutParams { width = DimensionUtils.dpToPx(36); height = DimensionUtils.dpToPx(36) }}

                } else {
                    binding.cardIcon.alpha = 0.7f

                    binding.imageIcon.apply {
                        updateLayoutParams {
                            width = DimensionUtils.dpToPx(22)
                            height = DimensionUtils.dpToPx(22)
                        }
                        imageTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, R.attr.colorOnBackground))
                    }

                    // Non-media rows get a small tinted icon in a 50dp card. The 25dp radius is
                    // half that height, so the ends are fully rounded.
                    binding.cardIcon.apply {
                        updateLayoutParams { height = DimensionUtils.dpToPx(50) }
                        setRadius(DimensionUtils.dpToPxFloat(25f))
                    }

                    // The kind's own iconRes wins. Without one, the icon comes from the source
                    // type resolved from the content's sourceName().
                    if ((holder.item as ContentItem).kind.iconRes != null) binding.imageIcon.setImageResource((holder.item as ContentItem).kind.iconRes!!) else binding.imageIcon.setImageResource(SourceResolver.findSourceType((holder.item as ContentItem).content.sourceName()).iconRes(holder.context))

                    binding.iconBackground.apply { updateLayoutParams { width = DimensionUtils.dpToPx(36); height = DimensionUtils.dpToPx(26) }}
                    binding.unreadOverlay.apply { updateLayoutParams { width = DimensionUtils.dpToPx(36); height = DimensionUtils.dpToPx(26) }}
                }
            }

            3 -> { (p1 as List<*>)
                val binding = holder.binding as InputBinding

                // A ListState with no kind gets a colorPrimary title and the users string.
                // Otherwise the title uses colorOnBackground and the kind's titleRes.
                binding.textTitle.setTextColor(ThemeAttrs.resolveColor(holder.context, if ((holder.item as ListState).kind != null) R.attr.colorOnBackground else R.attr.colorPrimary))
                binding.textTitle.text = holder.getString((holder.item as ListState).kind?.titleRes ?: R.string.users)
                // The list binding is set only when items are present; shown key text is cleared when there is no key (an empty input is left alone, so an unset title stays null).
                if ((holder.item as ListState).items != null) binding.contentView.post(ReviewBinder(binding, holder, formatting, 19))
                // Clearing only text that is already non-empty skips a redundant setText on each
                // rebind.
                if ((holder.item as ListState).key != null) binding.textKey.setText((holder.item as ListState).key) else if (binding.textKey.length() > 0) binding.textKey.setText("")
            }

            else -> { (p1 as List<*>)
                val binding = holder.binding as FooterBinding
                // Selected collections get an 8dp bottom margin. Others reset it to 0, which
                // matters when the view is reused.
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if ((holder.item as ExtendedCollectionItem).selected) DimensionUtils.dpToPx(8) else 0
                }
                binding.textTitle.text = (holder.item as ExtendedCollectionItem).collection.title
                binding.textDate.text = ImageLoader.formatDate((holder.item as ExtendedCollectionItem).collection.timestamp)
                binding.textItemCount.text = "${(holder.item as ExtendedCollectionItem).collection.itemCount}"
                binding.textViewCount.text = "${(holder.item as ExtendedCollectionItem).collection.viewCount}"

                binding.descriptionView.apply {
                    // A null summary hides the view and skips the post, so ReviewBinder runs only
                    // when there is summary text.
                    isVisible = (holder.item as ExtendedCollectionItem).collection.summary != null
                    if ((holder.item as ExtendedCollectionItem).collection.summary != null) {
                        // runCatching covers only the post call. A failure is printed and binding
                        // continues. Whatever ReviewBinder does later runs outside this catch.
                        runCatching {
                            post(ReviewBinder(formatting, holder, binding, 20))
                        }.onFailure { it.printStackTrace() }
                    }
                }
            }
        }
    }
}
