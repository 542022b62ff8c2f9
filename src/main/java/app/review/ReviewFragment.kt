package app.review

/** The review screen under the name its menu, vote and comment callbacks use. */
typealias ReviewFragment = CommentsFragment
