package itembinding

import android.view.View
import androidx.viewbinding.ViewBinding
import api.ContentType
import app.bookmarks.notes.NotesBookmarkFragment
import app.dependency.core.ChildNoteItem
import app.ui.binding.DualButtonCardBinding
import app.ui.bookmarks.ItemActionListener
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType

/**
 * Holder set-up of the notes sheet's note rows (ChildNoteItem; R8 had merged it with other set-ups,
 * [kind] 9): the button opens the reader at the note's place, and each bind shows "<chapter or volume>
 * <number>" and the note's text; volumes are named only on volume sites ([sourceType]).
 */
class ContentItemBinder(
    private val fragment: NotesBookmarkFragment,
    private val kind: Int,
    private val sourceType: SourceType,
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        val binding = holder.binding as DualButtonCardBinding
        binding.primaryButton.setOnClickListener(ItemActionListener(holder, fragment))
        binding.primaryButton.setIconResource(R.drawable.ic_baseline_task_alt_24)
        binding.secondaryButton.visibility = View.GONE
        holder.bind {
            val note = (holder.item as ChildNoteItem).note
            val label = holder.getString(
                if (sourceType.contentType == ContentType.VOLUME) R.string.manga_note_file_type_volume
                else R.string.manga_note_file_type_chapter
            )
            binding.titleText.text = "$label ${note.number}"
            binding.subtitleText.text = note.text
        }
    }
}
