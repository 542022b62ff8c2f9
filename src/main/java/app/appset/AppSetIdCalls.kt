package app.appset

import app.search3.SearchController

/** The people/favourites search of the query listener: the controller's debounced query. */
fun SearchController.search(query: String?) = setQuery(query)
