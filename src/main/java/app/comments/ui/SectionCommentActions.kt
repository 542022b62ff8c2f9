package app.comments.ui

/** The host of a comment list section, as the list header's buttons call it (sort, settings, write, rules). */
typealias SectionCommentActions = CommentActions
