package app.comments2

/** The chapter list's shared title view model (the name its listeners and collectors call). */
fun ChapterListFragment.getViewModel(): ContentViewModel = viewModel
