package app.menus

/** A message row of the per-title download list (the screen's name for it). */
typealias MessageItem = TextListItem
