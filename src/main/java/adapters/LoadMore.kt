package adapters

/** The footer row of the notifications list while more pages follow. */
object LoadMore : ListItem
