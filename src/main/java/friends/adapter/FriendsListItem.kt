package friends.adapter

/** A row of the friends lists: a friend, a label, the loading row. */
interface FriendsListItem
