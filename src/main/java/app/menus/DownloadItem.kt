package app.menus

/** A chapter row of the per-title download list (the screen's name for it). */
typealias DownloadItem = EntityListItem
