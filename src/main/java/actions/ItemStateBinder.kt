package actions

import app.catalog.PersonItem
import app.ui.binding.DetailItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R

/**
 * Bind blocks of list rows. Kind 0: a person row with its subscribe button (the team/person lists,
 * app.db.DelegateLambda kind 6); [captured] is the button's icon size in px.
 */
class ItemStateBinder(
    private val captured: Any?,
    private val kind: Int,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        when (kind) {
            else -> {
                val binding = holder.binding as DetailItemBinding
                val person = (holder.item as PersonItem).person
                binding.title.text = person.name
                // The first credit fills the count and its label, as DelegateCallback kind 0 does.
                person.credits?.getOrNull(0)?.let {
                    binding.number.text = it.first.toString()
                    binding.text.text = it.second
                }
                // A subscribed person shows a check, anyone else the add icon.
                binding.actionButton.setIconResource(
                    if (person.favourite?.isSubscribed == true) R.drawable.ic_check else R.drawable.ic_action_add
                )
                binding.actionButton.iconSize = captured as Int
            }
        }
    }
}
