package app.ui.delegates3

import app.adapter.BaseItem
import app.search3.SearchSession
import kotlinx.coroutines.flow.MutableStateFlow

/** A favourites tab's kind: the API's source_type (team, people, character, franchise, publisher). */
val SearchSession.type: String?
    get() = label

/** The favourites a tab has loaded. */
@Suppress("UNCHECKED_CAST")
val SearchSession.items: MutableStateFlow<List<BaseItem>?>
    get() = pageFlow as MutableStateFlow<List<BaseItem>?>

/** Removes the favourite at [index] from the tab. */
fun SearchSession.removeItem(index: Int) = removeResultAt(index)
