package fragments

/** A screen in a tab container that handles the back press itself; true when it consumed it (the tab screens' BackHandler). */
typealias BackPressHandler = widget.paging.BackHandler
