package app.review.ui

import ru.zenvavo.client.model.review.Review

/* Names the review editor's collectors use. */

/** The review's title (= name). */
internal val Review.title: String
    get() = name
