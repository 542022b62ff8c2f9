package app.covers

/** One cover of a title (from /covers), with its position in the title's cover list. */
data class CoverItem(val urls: CoverUrls, val order: Int)
