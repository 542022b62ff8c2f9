package navigation

/** A screen that handles the back press itself (the comment editor's name for the contract). */
typealias BackPressHandler = widget.paging.BackHandler
