package app.menus

/** The options header row of the per-title download list (the screen's name for it). */
typealias SectionItem = ConfigListItem
