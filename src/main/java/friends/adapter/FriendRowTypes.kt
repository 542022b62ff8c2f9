package friends.adapter

/**
 * The friends results page registers four row kinds (ItemTypeMatcher 0-3): friend, label, "action"
 * (drawn with the progress overlay) and "empty" (drawn with the progress spinner). The lists only
 * ever hold FriendItem, LabelItem and LoadingItem: the spinner row is LoadingItem; the overlay row
 * has no producer in the sources at hand (a plain marker object).
 */
typealias EmptyItem = LoadingItem

object ActionItem : FriendsListItem
