package app.content

/** A title entry with its local reading progress (the history rows' item). */
typealias MediaEntity = MediaItem2
