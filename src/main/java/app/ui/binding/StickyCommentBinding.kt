package app.ui.binding

/** The reader's sticky comment row is the detail panel binding (read-more button, overlay frame). */
typealias StickyCommentBinding = DetailPanelBinding2
