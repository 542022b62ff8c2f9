package app.comments2

/** One-off events of the title page's view model. */
sealed class ContentEvent {
    /** The title is loaded again from the start (its local version was dropped). */
    object Reset : ContentEvent()
}
