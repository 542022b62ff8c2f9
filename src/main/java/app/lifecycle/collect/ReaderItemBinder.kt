/*
 * Applies a theme, layout values, text or vote data to a view holder's binding, with the case
 * index fixed at construction choosing the branch. The incoming value is cast to a ReaderTheme or
 * a VoteData depending on the case, while cases 7, 9, 14 and 17 ignore it and read the holder's
 * item instead. A case paired with the wrong binding, item or value type throws
 * ClassCastException. ReaderViewInitializer installs case 5 as the theme applier for book text
 * views.
 */
package app.lifecycle.collect

import android.content.res.ColorStateList
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.TextViewBinding
import ru.zenvavo.client.model.VoteData
import themes.ThemeColors as ReaderTheme
import ui.reader.adapter.CommentItem
import ui.reader.adapter.HeadingItem
import ui.reader.adapter.StickyComment
import ui.reader.adapter.TitleItem
import ui.reader.adapter.LoadingItem as TopPaddingItem
import ui.reader.bind.bindCommentVotes
import ui.reader.bind.bindTitle
import util.thread.DimensionUtils

class ReaderItemBinder(
    private val adapter: BindingViewHolder,
    private val caseIndex: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            5 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as TextViewBinding
                binding.root.setBackgroundColor(theme.backgroundColor())
                binding.root.setTextColor(theme.textColor())
            }
            7 -> {
                val root = (adapter.binding as ButtonBinding).root
                // Top and bottom padding are set to zero and right padding is kept; at depth 2 the
                // left padding is twice the 14dp step plus this 16dp base, about 44dp in pixels.
                val start = DimensionUtils.dpToPx(16)
                // Nested entries are shifted by 14dp per level
                root.setPadding(
                    DimensionUtils.dpToPx(14) * (adapter.item as CommentItem).depth + start,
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
            13 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as TextViewBinding
                binding.root.setBackgroundColor(theme.surfaceColor())
                binding.root.setTextColor(theme.secondaryTextColor())
            }
            14 -> {
                val container = (adapter.binding as ProgressOverlayBinding).container
                // This cast only checks the item type, and a mismatch throws before the padding is
                // touched.
                adapter.item as TopPaddingItem
                // The top padding is fixed at 38dp, and the other three sides keep their current
                // values.
                val top = DimensionUtils.dpToPx(38)
                container.setPadding(container.paddingLeft, top, container.paddingRight, container.paddingBottom)
            }
            15 -> (adapter.binding as ProgressOverlayBinding).root.setBackgroundColor((value as ReaderTheme).surfaceColor())
            16 -> (adapter.binding as FlexboxTextBinding).textMessage.setTextColor((value as ReaderTheme).textColor())
            17 -> adapter.bindTitle((adapter.item as HeadingItem).heading)
            18 -> {
                val theme = value as ReaderTheme
                val binding = adapter.binding as ProgressButtonBinding
                // The button tint reuses the text color at alpha 25 of 255, about a tenth opaque,
                // so the button stays a faint shade of the text color.
                binding.button.backgroundTintList = ColorStateList.valueOf(theme.textColor()).withAlpha(25)
                binding.button.setTextColor(theme.textColor())
                binding.progress.setIndicatorColor(theme.secondaryTextColor())
            }
            19 -> {
                val data = value as VoteData
                val item = adapter.item as StickyComment
                // The vote is stored and rebound only when its user differs from the stored vote's
                // user, and a missing stored vote counts as different unless data.user is null
                // too.
                if (data.user != item.comment.vote?.user) {
                    item.comment.vote = data
                    adapter.bindCommentVotes(data)
                }
            }
            else -> {
                val data = value as VoteData
                val item = adapter.item as StickyComment
                if (data.user != item.comment.vote?.user) {
                    item.comment.vote = data
                    adapter.bindCommentVotes(data)
                }
            }
        }
    }
}
