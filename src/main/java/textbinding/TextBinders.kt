package textbinding

import android.graphics.Typeface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.lifecycle.collect.BindingViewHolder
import app.reader.settings.ReaderPrefs
import app.ui.binding.TextViewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.click.reason
import ru.zenvavo.R
import ui.reader.adapter.ChapterHeader
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.HeadingItem

/**
 * The holder set-up of the book reader's text rows other than paragraphs, by kind: 21 a heading
 * (a heading inside the chapter, the chapter's title, or why the chapter cannot be read: the
 * moderator's reason, draft or under review), in the reader's font, a little larger than its text.
 */
class TextBinders(
    val fontData: MutableStateFlow<Typeface?>,
    val owner: LifecycleOwner,
    val readerPrefs: ReaderPrefs,
    val kind: Int,
) : (BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingViewHolder) {
        when (kind) {
            21 -> {
                val binding = holder.binding as TextViewBinding
                owner.lifecycleScope.launch {
                    fontData.collect { typeface -> binding.root.setTypeface(typeface, Typeface.BOLD) }
                }
                owner.lifecycleScope.launch {
                    readerPrefs.getTextSize().asFlow().collect { size -> binding.root.textSize = size * 1.25f }
                }
                holder.setBind {
                    binding.root.text = when (val item = holder.item) {
                        is HeadingItem -> item.heading
                        is ChapterHeader -> item.chapter.name.ifEmpty { item.chapter.number }
                        is ChapterStatus -> item.moderation?.reason
                            ?: holder.context.getString(if (item.isDraft) R.string.moderation_draft else R.string.moderation_review)
                        else -> null
                    }
                }
                holder.setApplyTheme { theme -> binding.root.setTextColor(theme.textColor()) }
            }
        }
    }
}
