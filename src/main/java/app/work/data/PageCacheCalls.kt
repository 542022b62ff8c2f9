package app.work.data

import app.errors.AdapterViewHolder

/** The search card's query for the list host (PageCache kind 6): the host's [AdapterViewHolder.onQueryChanged]. */
fun AdapterViewHolder.applyFilter(query: String?) = onQueryChanged(query)
