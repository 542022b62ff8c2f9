package app.lifecycle.collect

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.ui.binding.ActionRowBinding3
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.ItemBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.TextViewBinding
import app.ui.util.AppUtils
import ru.zenvavo.client.model.VoteData
import themes.ThemeColors as ReaderTheme
import ui.reader.adapter.ChapterHeader
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.CommentItem
import ui.reader.adapter.HeadingItem
import ui.reader.adapter.StickyComment
import ui.reader.adapter.TitleItem
import ui.reader.adapter.TopPaddingItem
import ui.reader.bind.bindCommentVotes
import ui.reader.bind.bindTitle
import util.thread.DimensionUtils

/**
 * Behaviour is chosen by caseIndex. Each case casts the holder's binding and item to the types
 * that case expects, and a mismatch throws ClassCastException. Theme cases read a ReaderTheme from
 * value, while cases 0, 2, 7, 9, 14 and 17 ignore value.
 */
class ReaderItemBinder(
    private val adapter: BindingViewHolder,
    private val caseIndex: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val binding = adapter.binding as ItemBinding
                val item = adapter.item as ChapterStatus
                // Uses the same format string with volume then number as case 2, so both chapter
                // headings read alike.
                binding.textTitle.text = adapter.getString(2131952658, item.chapter.volume, item.chapter.number)
                val moderation = item.moderation
                // When a moderation entry exists, its text replaces the default status string, and
                // its presence also switches the status color to the accent color.
                binding.textStatus.text = if (moderation != null) moderation.text else adapter.getString(2131952329)
                binding.textStatus.setTextColor(
                    if (item.moderation != null) adapter.theme!!.accentColor() else adapter.theme!!.secondaryTextColor()
                )
                binding.imageLock.visibility = if (item.isLocked) View.VISIBLE else View.GONE
                // The action button shows only when the chapter has no moderation entry and is not
                // locked.
                binding.buttonAction.visibility = if (item.moderation != null || item.isLocked) View.GONE else View.VISIBLE
            }
            1 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ItemBinding
                binding.imageLock.imageTintList = ColorStateList.valueOf(theme.iconColor())
                binding.textTitle.setTextColor(theme.textColor())
                // A theme can be applied before any item is bound, so hasItem is checked before
                // casting. Without an item, the status uses the secondary color.
                binding.textStatus.setTextColor(
                    if (adapter.hasItem() && (adapter.item as ChapterStatus).moderation != null) theme.accentColor() else theme.secondaryTextColor()
                )
                binding.buttonAction.setTextColor(theme.accentColor())
                // An alpha of 20 out of 255 makes the accent tint about 8% opaque behind the
                // button text.
                binding.buttonAction.backgroundTintList = ColorStateList.valueOf(theme.accentColor()).withAlpha(20)
            }
            2 -> {
                val item = adapter.item as ChapterHeader
                val builder = StringBuilder()
                builder.append(adapter.getString(2131952658, item.chapter.volume, item.chapter.number))
                // An empty name appends nothing, which avoids a trailing " - ". Otherwise the
                // result is the formatted title, then " - ", then the name.
                if (item.chapter.name.length > 0) {
                    builder.append(" - " + item.chapter.name)
                }
                (adapter.binding as TextViewBinding).root.text = builder.toString()
            }
            3 -> (adapter.binding as TextViewBinding).root.setTextColor((value as ReaderTheme).textColor())
            5 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as TextViewBinding
                binding.root.setBackgroundColor(theme.backgroundColor())
                binding.root.setTextColor(theme.textColor())
            }
            6 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ProgressSpinnerBinding
                binding.root.setBackgroundColor(theme.backgroundColor())
                binding.progress.trackColor = theme.surfaceColor()
            }
            7 -> {
                val root = (adapter.binding as ButtonBinding).root
                // Left padding is dpToPx(14) times depth plus dpToPx(16). For example, depth 2
                // gives about 44dp. Top and bottom are forced to 0 and the right padding is kept.
                val start = DimensionUtils.dpToPx(16)
                // Nested entries are shifted by 14dp per level
                root.setPadding(
                    DimensionUtils.dpToPx(14) * (adapter.item as CommentItem).comment.depth + start,
                    0,
                    root.paddingRight,
                    0
                )
            }
            8 -> (adapter.binding as ButtonBinding).root.setTextColor((value as ReaderTheme).secondaryTextColor())
            9 -> (adapter.binding as TextViewBinding).text.text = (adapter.item as TitleItem).title
            10 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as TextViewBinding
                binding.root.setBackgroundColor(theme.surfaceColor())
                binding.root.setTextColor(theme.secondaryTextColor())
            }
            11 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ButtonRowBinding
                binding.textTitle.setTextColor(theme.textColor())
                binding.textSubtitle.setTextColor(theme.secondaryTextColor())
            }
            12 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ActionRowBinding3
                binding.root.setBackgroundColor(theme.surfaceColor())
                binding.buttonPrimary.setTextColor(theme.textColor())
                binding.buttonSecondary.setTextColor(theme.textColor())
                binding.buttonPrimary.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.buttonSecondary.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.textBadge.setTextColor(theme.textColor())
                // The badge background is the text color at 8% alpha, so it follows light and dark
                // themes.
                binding.textBadge.backgroundTintList = ColorStateList.valueOf(AppUtils.applyAlpha(0.08f, theme.textColor()))
                binding.textTag.setTextColor(theme.secondaryTextColor())
                // mutate() keeps the stroke change off other users of the same drawable. If the
                // drawable is missing or is not a GradientDrawable, the tag background becomes
                // null.
                val drawable = adapter.context.getDrawable(2131230903)?.mutate() as? GradientDrawable
                drawable?.setStroke(DimensionUtils.dpToPx(1), theme.strokeColor())
                binding.textTag.background = drawable
            }
            13 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as TextViewBinding
                binding.root.setBackgroundColor(theme.surfaceColor())
                binding.root.setTextColor(theme.secondaryTextColor())
            }
            14 -> {
                val container = (adapter.binding as ProgressOverlayBinding).container
                // This cast only checks the item type and throws if the item is not a
                // TopPaddingItem. Top padding is a fixed 38dp and the other sides are kept.
                adapter.item as TopPaddingItem
                val top = DimensionUtils.dpToPx(38)
                container.setPadding(container.paddingLeft, top, container.paddingRight, container.paddingBottom)
            }
            15 -> (adapter.binding as ProgressOverlayBinding).root.setBackgroundColor((value as ReaderTheme).surfaceColor())
            16 -> (adapter.binding as FlexboxTextBinding).textMessage.setTextColor((value as ReaderTheme).textColor())
            17 -> adapter.bindTitle((adapter.item as HeadingItem).heading)
            18 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ProgressButtonBinding
                // An alpha of 25 out of 255 gives about a 10% tint of the text color.
                binding.button.backgroundTintList = ColorStateList.valueOf(theme.textColor()).withAlpha(25)
                binding.button.setTextColor(theme.textColor())
                binding.progress.setIndicatorColor(theme.secondaryTextColor())
            }
            19 -> {
                val data = value as VoteData
                val item = adapter.item as StickyComment
                // The vote is stored and rebound only when the incoming user differs from the
                // stored vote's user. With no stored vote, the stored user reads as null.
                if (data.user != item.comment.voteData?.user) {
                    item.comment.voteData = data
                    adapter.bindCommentVotes(data)
                }
            }
            else -> {
                // Any caseIndex not listed above runs the same vote logic as case 19.
                val data = value as VoteData
                val item = adapter.item as StickyComment
                if (data.user != item.comment.voteData?.user) {
                    item.comment.voteData = data
                    adapter.bindCommentVotes(data)
                }
            }
        }
    }
}
