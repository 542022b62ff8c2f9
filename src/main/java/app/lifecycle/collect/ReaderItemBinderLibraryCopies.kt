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

object ReaderItemBinderLibraryCopies {
    fun readerItemBinderKind4() {
                val theme = value as ReaderTheme
                val binding = adapter.binding as CardBinding2
                binding.root.setBackgroundColor(theme.backgroundColor())
                // Only MaterialCardView children receive the card color, and any other child keeps
                // its own background.
                for (child in binding.layoutCards.children) {
                    if (child is MaterialCardView) {
                        child.setCardBackgroundColor(theme.cardColor())
                    }
                }
                // The like icon uses the primary color only for a bound item that is liked. An
                // unbound holder falls back to the text color.
                if (adapter.hasItem()) {
                    binding.iconLike.imageTintList = ColorStateList.valueOf(
                        if ((adapter.item as ChapterEndItem).isLiked) theme.primaryColor() else theme.textColor()
                    )
                } else {
                    binding.iconLike.imageTintList = ColorStateList.valueOf(theme.textColor())
                }
                binding.textTitle.setTextColor(theme.textColor())
                // The description uses the text color at 80% alpha, which sets it slightly below
                // the title.
                binding.textDescription.setTextColor(AppUtils.applyAlpha(0.8f, theme.textColor()))
                binding.textName.setTextColor(theme.textColor())
                binding.textHint.setTextColor(theme.secondaryTextColor())
                binding.textInfo.setTextColor(theme.textColor())
                binding.buttonNext.setTextColor(theme.textColor())
                binding.buttonPrevious.setTextColor(theme.textColor())
                binding.buttonNext.backgroundTintList = ColorStateList.valueOf(theme.cardColor())
                binding.buttonPrevious.backgroundTintList = ColorStateList.valueOf(theme.cardColor())
                binding.buttonNext.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.buttonPrevious.iconTint = ColorStateList.valueOf(theme.textColor())
                binding.infoCard.setCardBackgroundColor(theme.cardColor())
    }

}
