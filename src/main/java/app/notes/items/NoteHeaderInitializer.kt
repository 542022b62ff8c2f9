package app.notes.items

import androidx.viewbinding.ViewBinding
import app.notes.NotesViewModel
import app.ui.binding.ButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Holder set-up of the note editor's last row: its button adds a note row (NotesViewModel.addNote). */
class NoteHeaderInitializer(private val viewModel: NotesViewModel) :
    (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        (holder.binding as ButtonBinding).button.setOnClickListener { viewModel.addNote() }
    }
}
