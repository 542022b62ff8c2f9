package app.binding2

import android.view.View
import app.media.list.TeamActions
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.team.adapter.TeamItemUpdatedItem

/**
 * [mode] 0 opens the chapter of an updated item, 1 opens the media,
 * any other value opens the user of a member item.
 */
class DelegateClickListener(
    private val actions: TeamActions,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The secondary constructor fixes mode 2, so the click opens the member's user.
     */
    constructor(binding: AdapterDelegateViewBindingViewHolder<*, *>, actions: TeamActions) : this(actions, binding, 2)

    /**
     * The item is read at click time, so the listener follows whichever item the holder is bound
     * to now.
     */
    override fun onClick(v: View) {
        // A member without a user ignores the click. An item of the wrong type for the mode throws
        // ClassCastException.
        when (mode) {
            0 ->
                actions.onChapterClick(binding.item as Media, (binding.item as TeamItemUpdatedItem).chapter)

            1 ->
                (binding.item as Media).let(actions::onMediaPreview)

            else -> {
                (binding.item as MemberItem).user?.let(actions::onUserClick)
            }
        }
    }
}
