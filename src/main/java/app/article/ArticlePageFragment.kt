package app.article

/** The main (category) page of the help screen. */
typealias ArticlePageFragment = ArticleFragment
