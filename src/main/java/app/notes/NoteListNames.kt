package app.notes

import ui.adapter.CompositeAdapter

// The names NotesFlowCollector / bookmarkFlowSuspendLambda use for the note editor's rows.

/** A row of the note editor list (NotesViewModel.itemsState's items). */
typealias Bookmark = app.blockitem.BlockItem

/** Shows [list] in the editor's adapter (= items, then redraws). */
fun CompositeAdapter.submitList(list: List<Any>) {
    items = list
    notifyDataSetChanged()
}
