package app.adapter

/**
 * A row of the favourites lists: an entry ([BaseItem]), the loading footer or the retry footer.
 */
interface Item
