/*
 * Handles clicks by kind: 0 asks a PagedContent fragment for more pages, 1 starts a save coroutine
 * on the default dispatcher under the loading state, and any other kind calls save.
 */
package app.notes

import android.view.View
import kotlinx.coroutines.Dispatchers
import widget.paging.PagedContent

class NotesClickListener(
	owner: NoteEditorBinder,
	kind:Int
): View.OnClickListener {

	private val owner: NoteEditorBinder = owner
	private val kind: Int = kind

	override fun onClick(v: View?) {
		when (kind) {
			// Nothing happens if the fragment is not PagedContent.
			0 -> (owner.fragment as? PagedContent)?.loadMore()
			1 -> owner.viewModel.saveJob = NotesLaunch.launchWithLoadingState(
                ownerScope = owner.viewModel,
                loadingState = owner.viewModel.loadingState,
                context = Dispatchers.Default,
                block = SaveNotesCoroutine(owner.viewModel, null)
            )
			else -> owner.save()
		}
	}
}
