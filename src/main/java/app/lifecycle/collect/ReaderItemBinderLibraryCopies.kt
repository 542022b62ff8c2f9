/*
 * Binds and themes reader list rows, one function per row kind, each casting the adapter's binding
 * and item to that kind's types. Theme passes read a ThemeColors value and repaint backgrounds,
 * text colours, icon tints and button fills. Data passes fill text and visibility from the row's
 * item. Theme passes that depend on the item check hasItem first, so they also work on a row that
 * has no item yet.
 */
package app.lifecycle.collect

// Library-internal copies: the `when` branches of ReaderItemBinder whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.view.children
import app.ui.binding.ActionRowBinding3
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.CardBinding2
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.ItemBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.TextViewBinding
import app.ui.util.AppUtils
import com.google.android.material.card.MaterialCardView
import ru.zenvavo.client.model.VoteData
import themes.ThemeColors as ReaderTheme
import ui.reader.adapter.ChapterEndItem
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
 * Each function reads adapter and value, and readerItemBinderKind3 also reads caseIndex. In a
 * theme pass, value holds the ThemeColors.
 */
object ReaderItemBinderLibraryCopies {
    fun readerItemBinderKind4() {
                val theme = value as ReaderTheme
                val binding = adapter.binding as CardBinding2
                binding.root.setBackgroundColor(theme.backgroundColor())
                // Only MaterialCardView children get the card colour; any other child of
                // layoutCards keeps its own.
                for (child in binding.layoutCards.children) {
                    if (child is MaterialCardView) {
                        child.setCardBackgroundColor(theme.cardColor())
                    }
                }
                // The like icon takes the primary colour only when the bound ChapterEndItem is
                // liked. With no item bound, it falls back to the text colour.
                if (adapter.hasItem()) {
                    binding.iconLike.imageTintList = ColorStateList.valueOf(
                        if ((adapter.item as ChapterEndItem).isLiked) theme.primaryColor() else theme.textColor()
                    )
                } else {
                    binding.iconLike.imageTintList = ColorStateList.valueOf(theme.textColor())
                }
                binding.textTitle.setTextColor(theme.textColor())
                // The description uses the text colour at 80% alpha, so it reads dimmer than the
                // title.
                binding.textDescription.setTextColor(AppUtils.applyAlpha(0.8f, theme.textColor()))
                binding.textName.setTextColor(theme.textColor())
                binding.textHint.setTextColor(theme.secondaryTextColor())
                binding.textInfo.setTextColor(theme.textColor())
                binding.buttonNext.setTextColor(theme.textColor())
                binding.buttonPrevious.setTextColor(theme.textColor())
                // Both navigation buttons use the card colour as their fill, the same colour as
                // infoCard.
                binding.buttonNext.backgroundTintList = ColorStateList.valueOf(theme.cardColor())
                binding.buttonPrevious.backgroundTintList = ColorStateList.valueOf(theme.cardColor())
                binding.buttonNext.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.buttonPrevious.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.infoCard.setCardBackgroundColor(theme.cardColor())
    }

    fun readerItemBinderKind0() {
                val binding = adapter.binding as ItemBinding
                val item = adapter.item as ChapterStatus
                // The title is formatted from the chapter's volume and number through a string
                // resource.
                binding.textTitle.text = adapter.getString(2131952658, item.chapter.volume, item.chapter.number)
                val moderation = item.moderation
                // A moderation status shows its own text in the accent colour. Without one, the
                // default string is shown in the secondary text colour.
                binding.textStatus.text = if (moderation != null) moderation.text else adapter.getString(2131952329)
                binding.textStatus.setTextColor(
                    if (item.moderation != null) adapter.theme!!.accentColor() else adapter.theme!!.secondaryTextColor()
                )
                binding.imageLock.visibility = if (item.isLocked) View.VISIBLE else View.GONE
                // The action button is hidden when the chapter is under moderation or locked. For
                // example, a locked chapter with no moderation shows the lock icon and no button.
                binding.buttonAction.visibility = if (item.moderation != null || item.isLocked) View.GONE else View.VISIBLE
    }

    fun readerItemBinderKind1() {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ItemBinding
                binding.imageLock.imageTintList = ColorStateList.valueOf(theme.iconColor())
                binding.textTitle.setTextColor(theme.textColor())
                binding.textStatus.setTextColor(
                    if (adapter.hasItem() && (adapter.item as ChapterStatus).moderation != null) theme.accentColor() else theme.secondaryTextColor()
                )
                binding.buttonAction.setTextColor(theme.accentColor())
                // withAlpha(20) out of 255 gives the button a faint accent fill behind its
                // accent-coloured text.
                binding.buttonAction.backgroundTintList = ColorStateList.valueOf(theme.accentColor()).withAlpha(20)
    }

    fun readerItemBinderKind2() {
                val item = adapter.item as ChapterHeader
                val builder = StringBuilder()
                builder.append(adapter.getString(2131952658, item.chapter.volume, item.chapter.number))
                // The chapter name is added only when it is not empty. For example, volume 2,
                // chapter 5, named Intro gives the formatted heading followed by " - Intro".
                if (item.chapter.name.length > 0) {
                    builder.append(" - " + item.chapter.name)
                }
                (adapter.binding as TextViewBinding).root.text = builder.toString()
    }

    fun readerItemBinderKind3() {
        // Only case 3 changes the text colour; any other caseIndex leaves the row as it is.
        when (caseIndex) {
            3 -> (adapter.binding as TextViewBinding).root.setTextColor((value as ReaderTheme).textColor())
        }
    }

    fun readerItemBinderKind6() {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ProgressSpinnerBinding
                binding.root.setBackgroundColor(theme.backgroundColor())
                // The track is set from the surface colour, so it blends with the row background
                // painted just above.
                binding.progress.trackColor = theme.surfaceColor()
    }

    fun readerItemBinderKind12() {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ActionRowBinding3
                binding.root.setBackgroundColor(theme.surfaceColor())
                binding.buttonPrimary.setTextColor(theme.textColor())
                binding.buttonSecondary.setTextColor(theme.textColor())
                binding.buttonPrimary.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.buttonSecondary.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.textBadge.setTextColor(theme.textColor())
                // The badge fill is the text colour at 8% alpha, so it stays a faint tint under
                // either a light or a dark text colour.
                binding.textBadge.backgroundTintList = ColorStateList.valueOf(AppUtils.applyAlpha(0.08f, theme.textColor()))
                binding.textTag.setTextColor(theme.secondaryTextColor())
                // mutate gives this row its own drawable state, so setting the stroke does not
                // change other users of the same resource. If the drawable is missing or is not a
                // GradientDrawable, the tag ends up with no background.
                val drawable = adapter.context.getDrawable(2131230903)?.mutate() as? GradientDrawable
                drawable?.setStroke(DimensionUtils.dpToPx(1), theme.strokeColor())
                binding.textTag.background = drawable
    }

}
