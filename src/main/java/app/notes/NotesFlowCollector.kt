package app.notes

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class NotesFlowCollector(
	scope: CoroutineScope,
	owner: NoteEditorBinder,
	kind:Int
): FlowCollector<Any> {

	private val owner: NoteEditorBinder = owner
	private val kind: Int = kind

	// kind 0: selected id (-1 hides the delete button); otherwise: list for the adapter
	override suspend fun emit(value: Any) {
	    // Kind 0 must emit Long. Any other kind must emit List<Bookmark> with adapter set, or the
	    // cast or !! throws.
	    when (kind) {
            0 -> owner.deleteButton.visibility = if ((value as Long) != -1L) View.VISIBLE else View.GONE
            else -> owner.adapter!!.submitList(value as List<Bookmark>)
        }
	}

}
