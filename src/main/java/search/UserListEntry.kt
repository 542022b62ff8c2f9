package search

/** A row of the users list (the API's user search item), under the name the users list view model reads it by. */
typealias UserListEntry = UserSearchItem
