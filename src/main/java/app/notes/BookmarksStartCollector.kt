/*
 * While the view is at least CREATED, collects the selected id; collector kind 0 shows the delete
 * button unless the id is -1.
 */
package app.notes

import kotlinx.coroutines.flow.MutableStateFlow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun bookmarksStartCollector(
    lifecycleOwner: LifecycleOwner,
    flow: MutableStateFlow<Long>,
    owner: NoteEditorBinder
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect(NotesFlowCollector(this, owner, 0))
    }
}
