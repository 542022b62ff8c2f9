package app.article

/** The help screen that hosts the category and article pages. */
typealias ArticleHostFragment = FaqFragment
