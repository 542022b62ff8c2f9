package app.ui.binding

/** The help article page, as its scroll listener reads it (header and content layout). */
typealias ArticleScrollBinding = ArticleFragmentBinding
