package app.ui.delegates3

/** The host of the favourites pages (the screen whose tabs they are). */
typealias FavouriteItemListener = PeopleSearchFragment

/** A favourite team card. */
typealias TeamItem = app.adapter.TeamItem

/** A favourite franchise card. */
typealias ImageItem = app.adapter.PersonHeaderItem

/** A favourite publisher card. */
typealias EmptyItem = app.adapter.PersonItem

/** A favourite person or character card. */
typealias CharacterItem = app.adapter.PersonFooterItem

/** The loading row at the end of a page. */
typealias PeopleItem = app.adapter.LoadingItem

/** The loading row of a page that is loading. */
typealias NewsItem = app.adapter.RetryItem

/** The message row of an empty or failed list. */
typealias ButtonItem = app.adapter.TitledItem
