package items

/** Marker of a row model in the app's delegate-adapter lists (comment rows in the reader's comment list, bridge rows). */
interface ListItem
