package app.review

import app.ui.state.ScreenState

/** Names the review list's builder uses for the view model's comment sort state. */

/** The comment list's sort state; [current] gives the order the list header shows and changes. */
val ReviewViewModel.session: ReviewViewModel
    get() = this

/** The sort order of the review's comments (the comments preference). */
fun ReviewViewModel.current(): ScreenState = currentSortPreference()
