package touch

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.View
import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.DialogButtonsBinding
import ru.zenvavo.R
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ui.reader.adapter.EndTitle

/**
 * The holder set-up of the book reader's rows that reach the activity, by kind: 23 the end of a
 * chapter (its title, the previous and next chapter buttons, the chapters' numbers); taps elsewhere
 * go to the shared [gestureDetector].
 */
class TouchActivityBinders(
    val gestureDetector: GestureDetector,
    val kind: Int,
    val activity: BookReaderActivity,
) : (BindingViewHolder) -> Unit {
    @SuppressLint("ClickableViewAccessibility")
    override fun invoke(holder: BindingViewHolder) {
        when (kind) {
            23 -> {
                val binding = holder.binding as DialogButtonsBinding
                binding.root.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
                binding.firstButton.setOnClickListener { activity.onPreviousFooterClick((holder.item as EndTitle).chapter) }
                binding.secondButton.setOnClickListener { activity.onNextFooterClick((holder.item as EndTitle).chapter) }
                // The layout is the comment list header's too, whose buttons read "rules" and "settings"
                binding.firstButton.setText(R.string.prev_chapter)
                binding.secondButton.setText(R.string.next_chapter)
                holder.setBind {
                    val item = holder.item as EndTitle
                    binding.titleText.text = item.chapter.name
                    binding.firstText.text = item.subtitle
                    binding.secondText.text = item.footer
                    binding.firstButton.visibility = if (item.subtitle != null) View.VISIBLE else View.INVISIBLE
                    binding.secondButton.visibility = if (item.footer != null) View.VISIBLE else View.INVISIBLE
                    binding.secondButton.isEnabled = item.enabled
                }
                holder.setApplyTheme { theme ->
                    binding.titleText.setTextColor(theme.textColor())
                    binding.firstText.setTextColor(theme.secondaryTextColor())
                    binding.secondText.setTextColor(theme.secondaryTextColor())
                }
            }
        }
    }
}
