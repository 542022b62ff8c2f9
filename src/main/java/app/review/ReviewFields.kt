package app.review

import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.VoteData
import org.json.JSONObject
import ru.zenvavo.client.model.review.Review

// The review's fields under the names the review screen's binders and menus read.

/** When the review was written (milliseconds). */
val Review.timestamp: Long get() = createdAt

/** The votes on the review. */
val Review.votes: VoteData get() = voteData

/** The reviewer's rating of the title. */
val Review.rating: Int get() = rate

/** The review's own score from its readers' votes. */
val Review.likes: Int get() = combinedRate

/** The review's cover; null when it has none (the title's image is shown then). */
val Review.coverUrl: String? get() = image

/** The review type (full or short): its key and label. */
val Review.type: StringPair get() = category

/** The key of a (key, label) pair. */
val StringPair.key: String get() = first

/** The review's publication status (published, draft, ...): its key and label. */
val Review.status: StringPair get() = ratings

/** The review's text as the editor stores it (its content document). */
val Review.json: JSONObject get() = vars
