package friends.adapter

/** The row shown at the end of a friends list while its next page loads. */
object LoadingItem : FriendsListItem
