package adapters

/** Marker of the rows of the notification list (notifications, labels, comments, load-more). */
interface ListItem
