/*
 * Binds one of many recycler row layouts from a single callable, with the integer fixed at
 * construction choosing the branch for every call. Each branch casts the holder's view binding
 * and, usually, its item to the classes that branch expects, then sets text, visibility, spacing,
 * colors and images on the views. Values 0 through 28 each have their own branch, and any other
 * value falls to the last branch. Most branches read only the holder's item, but 2, 11 and 12 take
 * their input from the call argument, and 11 and 12 also write that input back into the item
 * before redrawing. A type whose binding or item class does not match its branch fails with a
 * ClassCastException.
 */
package app.ui.bookmarks

import android.content.res.ColorStateList
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import api.SourceResolver
import app.adapter.PersonFooterItem
import app.adapter.PersonHeaderItem
import app.adapter.PersonItem
import app.adapter.TeamItem
import app.adapter.TitledItem
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.blockitem.UiLabelItem
import app.catalog.FilterItem
import app.catalog.RangeItem
import app.catalog.TagGroup
import app.catalog.TitledValue
import app.catalog.media.FilterOption
import app.catalog.media.Label
import app.catalog.media.Title
import app.click.CarouselCard
import app.dependency.core.ContentNoteItem
import app.filter3.TitledOption
import app.ui.binding.ActionBinding
import bindings.SearchBarBinding
import app.ui.binding.ActionRowBinding2
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonLabelBinding
import app.ui.binding.ButtonRowBinding2
import app.ui.binding.CardDetailsBinding
import app.ui.binding.CheckboxItemBinding
import app.ui.binding.ConstraintCardBinding
import app.ui.binding.CoverBinding
import app.ui.binding.CoverCardBinding
import app.ui.binding.CoverCardBinding2
import app.ui.binding.CoverDetailBinding2
import app.ui.binding.DateFieldsBinding
import app.ui.binding.DialogButtonsBinding2
import app.ui.binding.DualButtonCardBinding
import app.ui.binding.MediaCardBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.TextViewBinding
import app.ui.binding.TwoLineBinding
import app.ui.delegates4.BlockTitle
import app.ui.delegates4.Card
import app.ui.delegates4.CollectionWithTags
import app.ui.delegates4.EditingBlockTitle
import app.ui.delegates4.SectionTitle
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import util.thread.dpToPx
import model.FilterType
import friends.adapter.FriendItem
import images.ImageLoader
import ranges.bindSubtitles
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.content.data.Chapter
import ui.comments.ExpandItem
import ui.comments.ToggleItem
import views.bindToggle
import views.chapterColor

/**
 * Bind block shared by several adapter delegates; [type] selects which delegate's item is bound.
 */
class AdapterDelegateBinder(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val type: Int
) : (Any?) -> Unit {
    /**
     * The argument is read only by branches 2, 11 and 12; every other branch ignores it and takes
     * its data from the holder's current item.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            27 -> {
                // The local binding shadows the holder property, so inside branches like this one
                // this.binding means the holder (item, context, getString) and binding means the
                // concrete view binding.
                val binding = binding.binding as ButtonBinding
                // A new MarginLayoutParams object replaces whatever params the button had, so the
                // full width, the 42dp height and the margins all come from here and not from the
                // layout file.
                binding.button.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    42.dpToPx()
                ).apply {
                    marginStart = 8.dpToPx()
                    marginEnd = 8.dpToPx()
                    topMargin = 16.dpToPx()
                    bottomMargin = 10.dpToPx()
                }
                // Zero vertical insets let the drawn button fill the whole 42dp height, and
                // clearing the state list animator drops the press elevation animation.
                binding.button.insetTop = 0
                binding.button.insetBottom = 0
                binding.button.stateListAnimator = null
                binding.button.typeface = ResourcesCompat.getFont(binding.button.context, R.font.montserrat)
                binding.button.strokeColor = ColorStateList.valueOf(
                    ThemeAttrs.getColor(
                        binding.button.context,
                        R.attr.colorStroke
                    )
                )
                // Integer division gives half a dp rounded down: 1dp is 3px at 3x density, so the
                // stroke is 1px; at 1x it is 1/2 = 0 and no stroke is drawn.
                binding.button.strokeWidth = 1.dpToPx() / 2
                binding.button.setBackgroundColor(
                    ThemeAttrs.getColor(
                        binding.button.context,
                        R.attr.colorSurfaceContainerHighest
                    )
                )
                binding.button.setIconResource(R.drawable.ic_sign_in)
                binding.button.iconSize = 15.dpToPx()
                binding.button.iconPadding = 8.dpToPx()
                binding.button.text = this.binding.getString(R.string.create)
                binding.button.cornerRadius = 6.dpToPx()
                // The float size is in scaled pixels, so 14f means 14sp.
                binding.button.textSize = 14f
            }

            28 -> {
                // This branch hands the whole holder to bindToggle instead of its view binding,
                // together with the item's checked flag.
                bindToggle(binding, (binding.item as ToggleItem).checked)
            }

            0 -> {
                val binding = binding.binding as DualButtonCardBinding
                // The safe cast yields null text when the content is not a Chapter, so the title
                // is cleared and not left from an earlier row.
                binding.titleText.text =
                    ((this.binding.item as ContentNoteItem).content as? Chapter)?.let {
                        this.binding.getString(R.string.word_volume_short_number, it.volume, it.number)
                    }
                binding.secondaryButton.text = (this.binding.item as ContentNoteItem).count.toString()
                val root = binding.root
                // Only the bottom padding depends on the item: 8dp when expanded and 12dp when
                // collapsed, while the other three sides keep their current values.
                root.setPadding(
                    root.paddingLeft,
                    root.paddingTop,
                    root.paddingRight,
                    if ((this.binding.item as ContentNoteItem).expanded) 8.dpToPx() else 12.dpToPx()
                )

            }

            13 -> {
                val binding = binding.binding as TwoLineBinding
                val titledOption = this.binding.item as TitledOption
                // When enabled, both texts are emptied and given minimum widths of 80dp and 26dp,
                // so they show as blank blocks. When disabled, the title and priority are shown
                // and the minimum widths drop to 0.
                binding.firstText.text = if (titledOption.enabled) "" else titledOption.title
                binding.secondText.text = if (titledOption.enabled) "" else titledOption.priority.toString()
                binding.firstText.minWidth = if (titledOption.enabled) 80.dpToPx() else 0
                binding.secondText.minWidth = if (titledOption.enabled) 26.dpToPx() else 0
                // In the disabled case the tint comes straight from titledOption.position, which
                // is read here as a color value.
                binding.firstText.backgroundTintList =
                    ColorStateList.valueOf(if (titledOption.enabled) ThemeAttrs.getColor(
                        this.binding.context,
                        R.attr.colorSurfaceContainerHighest
                    ) else titledOption.position)
                // The position background drawable is attached only in the enabled case, and the
                // disabled case removes any background.
                binding.secondText.background = if (titledOption.enabled) this.binding.context.getDrawable(
                    R.drawable.bg_source_position
                ) else null
            }

            1 -> {
                // When imageUrl is null nothing is loaded, so the cover view is left as it was.
                val binding = binding.binding as CoverBinding
                (this.binding.item as CarouselCard).imageUrl?.let { imageUrl ->
                    ImageLoader.load(
                        binding.coverImage, imageUrl, R.drawable.default_cover
                    )
                }
            }

            // The argument must be a non-null Boolean, and true disables the button.
            2 -> {
                (binding.binding as SearchBarBinding).button.isEnabled = !(p1 as Boolean)
            }

            3 -> {
                val binding = binding.binding as SearchBarBinding
                // The icon is looked up by id inside actionView, and its existing layout params
                // are changed in place to a 26dp square.
                val image = binding.actionView.findViewById<ImageView>(R.id.icon)
                val layoutParams = image.layoutParams
                layoutParams.width = 26.dpToPx()
                layoutParams.height = 26.dpToPx()
                val context = this.binding.context
                image.imageTintList = ColorStateList.valueOf(ThemeAttrs.getColor(context, R.attr.colorOutline))
                binding.actionView.bindText((this.binding.item as FilterOption).title, multiline = false)
                val builder = SpannableStringBuilder()
                // numberText is taken as a 1-based index into ids, so "3" selects ids[2]. A
                // missing or non-numeric numberText gives index -1, and getOrNull turns that, a
                // null list or an out-of-range index into null, which shows as 0.
                val value = (this.binding.item as FilterOption).ids?.getOrNull(
                    (this.binding.item as FilterOption).type?.numberText?.toIntOrNull()?.minus(1)
                        ?: -1
                ) ?: 0
                val countText = value.toString()
                (this.binding.item as FilterOption).type?.let { type ->
                    val titleText = this.binding.getString(type.titleRes)
                    // The label is the title, two spaces and the count. With no type the builder
                    // stays empty and the label is cleared.
                    builder.append(titleText)
                    builder.append("  $countText")
                    val colorSpan = ForegroundColorSpan(ThemeAttrs.getColor(context, R.attr.colorAccent))
                    // The span runs from the end of the title to the end of the text, coloring the
                    // two spaces and the count. For a 6-character title and count "12", it covers
                    // characters 6 to 10.
                    builder.setSpan(
                        colorSpan,
                        titleText.length,
                        titleText.length + 2 + countText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.label.text = SpannedString(builder)
            }

            4 -> {
                val binding = binding.binding as CoverDetailBinding2
                val media = (this.binding.item as Title).media
                // The score string is parsed as a float and truncated: "7.8" becomes 7, and a
                // non-numeric string gives null.
                val score = media.score.toFloatOrNull()?.toInt()
                binding.summary.text = media.summary
                // A parsed score of 0 or less shows a dash, so "0.5" (truncated to 0) shows a
                // dash. Otherwise the raw string is shown, including one that failed to parse.
                binding.status.text = if (score != null && score <= 0) "—" else media.score
                binding.rating.text = media.rating
                binding.textViewBookmark.isVisible = media.bookmark != null
                binding.textViewBookmark.text = media.bookmark?.name
                // The bookmark colors are applied only when a bookmark exists. Without one the
                // view is hidden and keeps its previous tint.
                if (media.bookmark != null) {
                    binding.textViewBookmark.backgroundTintList = ColorStateList.valueOf(media.bookmark!!.color)
                    binding.textViewBookmark.setTextColor(media.bookmark!!.textColor)
                }
                // The status tint is set only for a parsed score, so an unparseable score leaves
                // the tint from the last bind.
                if (score != null) binding.status.backgroundTintList =
                    ColorStateList.valueOf(this.binding.context.chapterColor(score))
                ImageLoader.load(binding.imageView, media.cover, R.drawable.placeholder_cover)
            }

            5 -> {
                val binding = binding.binding as TextViewBinding
                // The cast in updateLayoutParams requires the parent to supply MarginLayoutParams.
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = 32.dpToPx() }
                binding.text.text =
                    (this.binding.item as Label).title
            }

            6 -> {
                val binding = binding.binding as ProgressOverlayBinding
                // With wrap-content height, the row's height comes from the progress bar plus the
                // 36dp padding above and below it.
                binding.root.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                binding.progressBar.updatePadding(top = 36.dpToPx(), bottom = 36.dpToPx())
            }

            7 -> {
                val binding = binding.binding as DateFieldsBinding
                // Only the filter with key "rate" gets a 1dp bottom padding; every other range row
                // gets 8dp.
                binding.root.updatePadding(bottom = if ((this.binding.item as RangeItem).filter.key == "rate") 1.dpToPx() else 8.dpToPx())
                val filter = (this.binding.item as RangeItem).filter
                binding.title.text = filter.title
                // Year ranges make both inputs non-focusable so they cannot be typed into, and
                // their input type is left unchanged.
                val isYear = filter.type == FilterType.YEAR
                binding.firstInput.isFocusable = !isYear
                binding.secondInput.isFocusable = !isYear
                if (!isYear) {
                    // Each bound's input type follows its own value type: a Float bound such as
                    // 0.5f gets a signed decimal number keyboard, and anything else gets plain
                    // integer entry.
                    binding.firstInput.inputType = if (filter.min is Float) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED else InputType.TYPE_CLASS_NUMBER
                    binding.secondInput.inputType = if (filter.max is Float) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED else InputType.TYPE_CLASS_NUMBER
                }
                bindSubtitles(this.binding)
            }

            // The argument must be an Int or null. It replaces the item's max, with null clearing
            // it, and the subtitles are then redrawn from the changed item; branch 12 does the
            // same for min. There is no local shadowing here, so binding is the holder.
            11 -> {
                (binding.item as RangeItem).max = p1 as Int?
                bindSubtitles(binding)
            }

            12 -> {
                (binding.item as RangeItem).min = p1 as Int?
                bindSubtitles(binding)

            }

            // The button shows only when the item has a subtitle.
            8 -> {
                val binding = binding.binding as ActionRowBinding2
                binding.text.text = (this.binding.item as TitledValue).title
                binding.button.isVisible = (this.binding.item as TitledValue).subtitle != null
                // The row is dimmed to 0.4 only when the title starts with the given prefix,
                // ignoring case, and completeStatus is CENSORED.
                binding.container.alpha = if ((this.binding.item as TitledValue).title.startsWith(
                        "тип",
                        ignoreCase = true
                    ) && UpdateChecker.completeStatus == ContentStatus.CENSORED
                ) 0.4f else 1f
            }

            // The text is a fixed literal and not a string resource, so it does not follow the
            // app's locale.
            20 -> {
                (binding.binding as TextViewBinding).root.text = "Здесь пока никого нет"
            }

            // This block title is styled entirely in code, so none of its background, colors,
            // padding, font, margin or gravity depends on the layout file.
            24 -> {
                val binding = binding.binding as TextViewBinding
                binding.root.setBackgroundColor(
                    ThemeAttrs.getColor(binding.root.context, R.attr.colorSurfaceContainerHigh)
                )
                binding.root.setTextColor(ThemeAttrs.getColor(binding.root.context, R.attr.colorOutline))
                binding.root.text =
                    (this.binding.item as BlockTitle).text
                binding.root.setPadding(
                    12.dpToPx(), 8.dpToPx(), 12.dpToPx(), 8.dpToPx()
                )
                binding.root.typeface = ResourcesCompat.getFont(binding.root.context, R.font.montserrat)
                // 16f is taken as 16sp.
                binding.root.textSize = 16f
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 6.dpToPx() }
                binding.root.gravity = Gravity.CENTER_VERTICAL
            }

            25 -> {
                val binding = binding.binding as CoverCardBinding2
                // The container's margin params are changed in place and not reassigned.
                val layoutParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = 6.dpToPx()
                layoutParams.bottomMargin = 2.dpToPx()
                // The hidden badge is always hidden in this branch, and both selection markers
                // follow the item's selected flag together.
                binding.hiddenBadge.isVisible = false
                binding.title.text =
                    (this.binding.item as Card).title
                binding.selectedTop.isVisible = (this.binding.item as Card).selected
                binding.selectedBottom.isVisible = (this.binding.item as Card).selected
                ImageLoader.load(
                    binding.cover,
                    (this.binding.item as Card).imageUrl,
                    R.drawable.default_cover
                )
            }

            14 -> {
                val binding = binding.binding as ConstraintCardBinding
                (this.binding.item as PersonItem).person.avatarUrl?.let {
                    // Like branch 16, this loads the avatar only when the URL is non-null.
                    ImageLoader.load(
                        binding.image, it, R.drawable.default_cover
                    )
                }
                binding.titleText.text =
                    (this.binding.item as PersonItem).person.name
            }

            16 -> {
                val binding = binding.binding as CoverCardBinding
                (this.binding.item as PersonFooterItem).person.avatarUrl?.let {
                    ImageLoader.load(
                        binding.cover, it, R.drawable.default_cover
                    )
                }
                binding.author.text =
                    (this.binding.item as PersonFooterItem).person.name
                // The first pair in counts supplies the description and the second supplies the
                // title. A null list or a missing entry clears that text.
                binding.description.text =
                    (this.binding.item as PersonFooterItem).person.counts?.getOrNull(0)?.second?.toInt()?.toString()
                binding.title.text =
                    (this.binding.item as PersonFooterItem).person.counts?.getOrNull(1)?.second?.toInt()?.toString()
            }

            19 -> {
                val binding = binding.binding as DialogButtonsBinding2
                binding.title.text =
                    (this.binding.item as FriendItem).user.name
                binding.subtitle.isVisible = (this.binding.item as FriendItem).subtitle != null
                binding.subtitle.text =
                    (this.binding.item as FriendItem).subtitle
                // Pinned rows get the primary text color for the title, and all other rows get the
                // outline color.
                val attr =
                    if ((this.binding.item as FriendItem).pinned) android.R.attr.textColorPrimary else R.attr.colorOutline
                binding.title.setTextColor(ThemeAttrs.getColor(this.binding.context, attr))
                (this.binding.item as FriendItem).user.avatarUrl?.let {
                    ImageLoader.load(
                        binding.icon, it, R.drawable.default_cover
                    )
                }
                // The button shows for relation 2 or 3 regardless of other fields. For relation 1
                // or 4 it shows only on the user's own list (pinned) when userId is not -1. The badge and
                // icon below use the same relation values.
                binding.button.isVisible =
                    (((this.binding.item as FriendItem).pinned && (this.binding.item as FriendItem).userId != -1L) && ((this.binding.item as FriendItem).relation == 1 || (this.binding.item as FriendItem).relation == 4)) || (this.binding.item as FriendItem).relation == 3 || (this.binding.item as FriendItem).relation == 2
                // The badge appears only for relation 2, and the icon is add for 2 and close for
                // every other value.
                binding.badge.isVisible = (this.binding.item as FriendItem).relation == 2
                binding.button.setIconResource(if ((this.binding.item as FriendItem).relation == 2) R.drawable.ic_action_add else R.drawable.ic_action_close)
                // The button's word is its action: accept an incoming request, withdraw a sent one, remove a friend.
                binding.button.setText(when ((this.binding.item as FriendItem).relation) { 2 -> R.string.dialog_accept; 3 -> R.string.item_menu_cancel_offer; else -> R.string.item_menu_remove_friend })
            }

            26 -> {
                // The up and down buttons and the top margin depend on where start sits relative
                // to end.
                val binding = binding.binding as ButtonRowBinding2
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The qualified this is needed because inside updateLayoutParams this is the
                    // layout params. A start of 0 or less, the first block, gets no top margin;
                    // later blocks get 12dp.
                    topMargin =
                        if ((this@AdapterDelegateBinder.binding.item as EditingBlockTitle).start <= 0) 0
                        else 12.dpToPx()
                }
                binding.title.text =
                    (this.binding.item as EditingBlockTitle).title
                // Delete is offered only while the block is collapsed.
                binding.buttonDelete.isVisible = (this.binding.item as EditingBlockTitle).collapsed
                binding.buttonUp.isVisible = (this.binding.item as EditingBlockTitle).start > 0
                // Down shows only if another position follows. With start 2 and end 4 it is
                // visible; with start 3 and end 4 it is hidden.
                binding.buttonDown.isVisible =
                    (this.binding.item as EditingBlockTitle).start + 1 < (this.binding.item as EditingBlockTitle).end
            }

            15 -> {
                val binding = binding.binding as ButtonLabelBinding
                binding.label.text =
                    (this.binding.item as TitledItem).title
                // The button's visibility follows the item's visible flag.
                binding.button.isVisible = (this.binding.item as TitledItem).visible
            }

            // Person headers set only the name and load no image.
            18 -> {
                (binding.binding as ConstraintCardBinding).titleText.text =
                    (this.binding.item as PersonHeaderItem).person.name
            }

            17 -> {
                val binding = binding.binding as ConstraintCardBinding
                binding.titleText.text =
                    (this.binding.item as TeamItem).team.name
                // Unlike the person branches, the team avatar is passed to the loader without a
                // null check.
                ImageLoader.load(
                    binding.image,
                    (this.binding.item as TeamItem).team.avatarUrl,
                    R.drawable.default_cover
                )
            }

            23 -> {
                val binding = binding.binding as MediaCardBinding
                binding.textFirst.text =
                    (this.binding.item as CollectionWithTags).collection.name
                binding.textThird.text =
                    (this.binding.item as CollectionWithTags).collection.itemsCount.toString()
                binding.textSecond.text =
                    (this.binding.item as CollectionWithTags).collection.viewsCount.toString()
                binding.textFourth.text =
                    "${(this.binding.item as CollectionWithTags).collection.votes?.up} / ${(this.binding.item as CollectionWithTags).collection.votes?.down}"
                // isAge is true only for adult collections when the default source's code is not a
                // supported source, and it is passed to every mask call below.
                val isAge = (this.binding.item as CollectionWithTags).collection.adult && !SourceType.isSupportedSource(
                    SourceResolver.defaultSource.code
                )
                (this.binding.item as CollectionWithTags).tags?.getOrNull(0)?.let {
                    ImageLoader.applyMask(
                        binding.imageFirst, it, isAge
                    )
                }
                (this.binding.item as CollectionWithTags).tags?.getOrNull(1)?.let {
                    ImageLoader.applyMask(
                        binding.imageSecond, it, isAge
                    )
                }
                (this.binding.item as CollectionWithTags).tags?.getOrNull(2)?.let {
                    ImageLoader.applyMask(
                        binding.imageThird, it, isAge
                    )
                }
            }

            10 -> {
                val binding = binding.binding as CardDetailsBinding
                binding.secondText.text =
                    (this.binding.item as TagGroup).title
                // Items whose page is not 0 count as selected. For 3 such items out of 5, the
                // selected-count string gets 3, and with none the empty string resource is shown.
                // Every item must be a FilterItem or the cast fails.
                binding.firstText.text =
                    (this.binding.item as TagGroup).items.filter { (it as FilterItem).page != 0 }
                        .size.let { if (it > 0) this.binding.getString(R.string.word_selected_count, it) else this.binding.getString(R.string.word_empty) }
            }

            21 -> {
                (binding.binding as TextViewBinding).root.text =
                    (this.binding.item as UiLabelItem).text
            }

            9 -> {
                val binding = binding.binding as CheckboxItemBinding
                binding.root.alpha = if ((this.binding.item as FilterItem).query == "types" && UpdateChecker.completeStatus == ContentStatus.CENSORED) 0.4f else 1f
                binding.checkbox.isEnabled = (this.binding.item as FilterItem).query != "types" || UpdateChecker.completeStatus != ContentStatus.CENSORED
                binding.checkbox.useIgnore = (this.binding.item as FilterItem).filter.useIgnore
                // The checkbox state is the item's page, the same value branch 10 counts as
                // selected when it is not 0.
                binding.checkbox.state = (this.binding.item as FilterItem).page
                binding.title.text =
                    (this.binding.item as FilterItem).filter.title
            }

            // Section titles set only the text.
            22 -> {
                (binding.binding as TextViewBinding).root.text =
                    (this.binding.item as SectionTitle).title
            }

            else -> {
                // Any type without its own branch ends up here and needs a ProgressOverlayBinding
                // with an ExpandItem. Only the top padding changes: 56dp when expanded and 38dp
                // otherwise.
                val binding = binding.binding as ProgressOverlayBinding
                binding.progressBar.updatePadding(top = (if ((this.binding.item as ExpandItem).expanded) 56.dpToPx() else 38.dpToPx()))
            }
        }
    }
}
