package app.review.ui

/** The review editor screen (the name its click handlers and loaders cast to). */
typealias FilterState = CriteriaFragment
