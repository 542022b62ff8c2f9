package itembinding

import androidx.viewbinding.ViewBinding
import app.bookmarks.notes.NotesBookmarkFragment
import app.ui.binding.DualButtonCardBinding
import app.ui.bookmarks.AdapterDelegateBinder
import app.ui.bookmarks.ItemActionListener2
import app.ui.bookmarks.ItemActionListener3
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Holder set-up of the notes sheet's chapter rows (ContentNoteItem; R8 had merged it with other
 * set-ups, [kind] 4): a tap shows or hides the chapter's notes, the button opens them in the note
 * editor, and each bind shows the chapter and its note count (AdapterDelegateBinder kind 0).
 */
class FragmentItemBinder(
    private val kind: Int,
    private val fragment: NotesBookmarkFragment,
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        val binding = holder.binding as DualButtonCardBinding
        binding.root.setOnClickListener(ItemActionListener2(holder, fragment))
        binding.primaryButton.setOnClickListener(ItemActionListener3(holder, fragment))
        holder.bind(AdapterDelegateBinder(holder, 0))
    }
}
