package bookadapter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.ButtonRowBinding
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ui.reader.adapter.ChapterEndItem

/**
 * The holder set-up of the book reader's row after a chapter, by kind: 1 the chapter's likes and
 * the button that opens its comments (shown while the reader's comments are on).
 */
class CommentsBinders(
    val kind: Int,
    val user: LibUser?,
    val owner: LifecycleOwner,
    val activity: BookReaderActivity,
    val commentsEnabled: Boolean,
) : (BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingViewHolder) {
        when (kind) {
            1 -> {
                val binding = holder.binding as ButtonRowBinding
                binding.actionButton.visibility = if (commentsEnabled) View.VISIBLE else View.GONE
                binding.actionButton.setOnClickListener { activity.openComments() }
                holder.setBind {
                    val item = holder.item as ChapterEndItem
                    binding.titleText.text = item.likesCount.toString()
                }
                holder.setApplyTheme { theme ->
                    binding.titleText.setTextColor(theme.secondaryTextColor())
                    binding.actionButton.setTextColor(theme.accentColor())
                }
            }
        }
    }
}
