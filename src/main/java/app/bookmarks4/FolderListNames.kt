package app.bookmarks4

import ui.adapter.CompositeAdapter

// The names ListCollector / repeatOnCreated use for the folders list (BookmarkFoldersFragment sets the same list as 'adapter?.items = folders').

/** A row of the folders list: the bookmark folder itself. */
typealias FolderUi = ru.zenvavo.client.data.model.bookmark.Folder

/** Shows [list] in the folders adapter (= items, as the fragment does, then redraws). */
fun CompositeAdapter.submitList(list: List<Any>?) {
    items = list
    notifyDataSetChanged()
}
