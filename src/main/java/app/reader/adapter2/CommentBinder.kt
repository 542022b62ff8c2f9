package app.reader.adapter2

import androidx.core.view.isVisible
import app.lifecycle.collect.BindingViewHolder
import app.ui.BaseCommentPresenter
import ru.zenvavo.R
import app.ui.attrs.setExpandedState
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.TextViewBinding
import ui.reader.adapter.CommentsHeaderItem
import ui.reader.adapter.ItemTypeD
import ui.reader.adapter.TitleItem

/**
 * Holder set-up of the rows around the comments under a reader chapter, by [kind] (the rows of
 * ItemMatchers): 0 the header (FlexboxTextBinding: title and the comment rules link), 1 a notice
 * line (TextViewBinding), 2 the button that opens the comments (ButtonBinding), 3 a comment's
 * replies (ProgressButtonBinding), 4 "show more" of a collapsed branch (ButtonRowBinding; a tap flips it through
 * ReaderCommentClickListener kind 3).
 */
class CommentBinder(private val popupListener: BaseCommentPresenter, private val kind: Int) : (BindingViewHolder) -> Any? {
    override fun invoke(holder: BindingViewHolder): Any? {
        when (kind) {
            0 -> {
                val binding = holder.binding as FlexboxTextBinding
                binding.button.setOnClickListener { popupListener.showCommentRulesFaq() }
                // The layout's button reads "retry" (the comment lists' rows); here it opens the comment rules
                binding.button.setText(R.string.btn_rules)
                holder.setBind {
                    binding.title.setText(R.string.title_comments)
                    binding.button.isVisible = holder.item is CommentsHeaderItem
                }
            }
            1 -> {
                val binding = holder.binding as TextViewBinding
                holder.setBind {
                    binding.text.text = (holder.item as TitleItem).title
                }
            }
            2 -> {
                val binding = holder.binding as ButtonBinding
                binding.button.setText(R.string.btn_comments)
                binding.button.setOnClickListener { popupListener.openComments() }
            }
            3 -> {
                val binding = holder.binding as ProgressButtonBinding
                binding.progress.isVisible = false
                binding.button.setText(R.string.btn_comments)
                binding.button.setOnClickListener { popupListener.openComments() }
            }
            else -> {
                val binding = holder.binding as ButtonRowBinding
                binding.actionButton.setOnClickListener(ReaderCommentClickListener(popupListener, holder, 3))
                holder.setBind {
                    setExpandedState(holder, (holder.item as ItemTypeD).isExpanded)
                }
            }
        }
        return Unit
    }
}
