package app.ui.list

import org.json.JSONObject
import ru.zenvavo.client.model.review.Review

/* A review by the names its list row (ReviewDelegateBinder kind 0) uses; the fields are those
 * ReviewApi fills from the server's review JSON. */

/** The review's title ("title"). */
val Review.title: String get() = name

/** The rich-text body ("content"). */
val Review.json: JSONObject get() = vars

/** The count the row shows beside the votes ("views"). */
val Review.rating: Int get() = rate

/** Up and down votes. */
val Review.votes: Pair<Int, Int> get() = Pair(voteData.up, voteData.down)

/** When the review was written. */
val Review.timestamp: Long get() = createdAt

/** The title's background image, when it has one. */
val Review.coverUrl: String? get() = image
