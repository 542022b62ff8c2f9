package app.errors

import widget.paging.ItemListener

/**
 * The host of a catalog-style list (catalog, quick search, top lists): the row clicks of
 * [app.person.AdapterViewHolder] plus the actions of the list's search card, empty and error rows.
 */
interface AdapterViewHolder : app.person.AdapterViewHolder, ItemListener {

    /** The error row's retry button. */
    fun onRetry() {}

    /** The list rows report the retry as the listener's main action (ListenerClickListener kinds 0 and 1). */
    override fun onItemClicked() = onRetry()

    /** The downloads button of the search card or of the empty row. */
    fun openDownloads() {}

    /** The text of the list's search card changed; null when it was cleared. */
    fun onQueryChanged(query: String?) {}
}
