package app.review.ui

import ru.zenvavo.client.model.StringPair

/** Destructuring of a review criterion (label, rating) as the review editor reads its tags. */
operator fun StringPair.component1(): String = first

operator fun StringPair.component2(): String = second

/** The pair's key, the server value the review editor matches its enums against (LoadReviewContinuation). */
val StringPair.key: String get() = first
