package app.content

import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import api.ContentType
import app.catalog.filter.FieldTextWatcher
import app.notes.NotesViewModel
import app.reader.adapter.HintBinder
import app.ui.binding.ChapterLabelBinding
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import note.NoteItem
import ru.zenvavo.R

/**
 * Holder set-up of the note editor's note rows (R8 had merged it with other set-ups; [kind] 1 is the
 * note row): typing into the position and text fields writes into the row's NoteItem, the delete
 * button removes the note (NotesViewModel.removeNoteAt), and each bind fills the row (HintBinder)
 * with the position label of the site's [contentType] (a series for anime, else a chapter).
 */
class ContentItemInitializer(
    private val contentType: ContentType,
    private val kind: Int,
    private val viewModel: NotesViewModel,
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        val binding = holder.binding as ChapterLabelBinding
        val context = holder.context
        val labelRes = if (contentType == ContentType.ANIME) R.string.series else R.string.manga_note_file_type_chapter
        // An alpha of 20 out of 255 gives a faint tint behind the delete button.
        binding.deleteButton.backgroundTintList =
            ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorPrimaryAccent)).withAlpha(20)
        // The hints are drawn at half the text colour's opacity.
        val hintColor = ColorUtils.setAlphaComponent(ThemeAttrs.resolveColor(context, R.attr.textColorMain), 128)
        binding.positionInput.setHintTextColor(hintColor)
        binding.textInput.setHintTextColor(hintColor)
        binding.positionInput.addTextChangedListener(FieldTextWatcher(holder, 2))
        binding.textInput.addTextChangedListener(FieldTextWatcher(holder, 3))
        binding.deleteButton.setOnClickListener { viewModel.removeNoteAt(holder.absoluteAdapterPosition) }
        holder.bind(HintBinder(holder as AdapterDelegateViewBindingViewHolder<NoteItem, ChapterLabelBinding>, labelRes, if (contentType == ContentType.ANIME) R.string.note_hint_series else R.string.note_hint_chapter))
    }
}
