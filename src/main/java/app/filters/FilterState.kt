package app.filters

/** A similar/related title row (id, media): the item of the search results' open/preview clicks. */
typealias FilterState = MediaEntry
