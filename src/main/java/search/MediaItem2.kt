package search

/** A weekly-top row of the users list (rank and point info), under the name the users list view model reads it by. */
typealias MediaItem2 = WeeklyTopItem
