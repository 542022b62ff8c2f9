package ui.rows

import app.ui.binding.CardButtonsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader
import ru.zenvavo.R
import ui.ignore.IgnoredUser

/**
 * Bind blocks of list rows; [kind] selects the one that runs. Kind 3: an ignore list entry (the user's name
 * and avatar, the date the entry was made).
 */
class RowBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        when (kind) {
            else -> {
                val binding = holder.binding as CardButtonsBinding
                val item = holder.item as IgnoredUser
                binding.text1.text = item.user.username
                binding.text2.text = item.note
                ImageLoader.load(binding.chartImage, item.user.avatar, R.drawable.default_cover)
            }
        }
    }
}
