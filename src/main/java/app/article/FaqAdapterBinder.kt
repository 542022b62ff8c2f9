/*
 * Acts as one of three callbacks picked by type, each taking an untyped argument that it casts.
 * The argument is either a Boolean loading flag that toggles the parent's progress bar, or an
 * adapter delegate view holder that gets a click listener and a bind block. Click listeners are
 * set once per holder and read holder.item at click time, so they follow whatever item is bound
 * later. A type that does not match the argument's real class throws ClassCastException.
 */
package app.article

import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.list.TimestampItem
import app.list.VoteItem
import app.work.data.resolveColor as resolveAttribute
import app.ui.binding.ItemArticleBinding
import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R

// type 0: loading indicator observer, 1: section item delegate, else: article item delegate
class FaqAdapterBinder(
    private val owner: FaqFragment,
    private val type: Int,
) : (Any) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any) {
        when (type) {
            0 -> {
                val isLoading = arg as Boolean
                val binding = owner.binding
                binding.progressBar.isVisible = isLoading
            }
            1 -> {
                val holder = arg as AdapterDelegateViewBindingViewHolder<TimestampItem, TextViewBinding>
                val binding = holder.binding
                binding.root.setOnClickListener { owner.onItemSelected(holder.item) }
                val context = holder.context
                binding.root.run {
                    typeface = ResourcesCompat.getFont(context, R.font.medium)
                    setTextColor(context.resolveAttribute(R.attr.colorOnScreen))
                    textSize = 14f
                    gravity = Gravity.CENTER_VERTICAL
                }
                // The bind block runs on every rebind and updates only the text; the styling above
                // is applied once, when the holder is set up.
                holder.bind { binding.root.text = holder.item.label }
            }
            else -> {
                val holder = arg as AdapterDelegateViewBindingViewHolder<VoteItem, ItemArticleBinding>
                holder.binding.root.setOnClickListener { owner.onItemSelected(holder.item) }
                holder.bind { holder.binding.title.text = holder.item.title }
            }
        }

    }
}
