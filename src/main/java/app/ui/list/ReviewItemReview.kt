/*
 * Wraps one Review as a list row. With no equals override, rows compare by identity.
 */
package app.ui.list

import ru.zenvavo.client.model.review.Review

class ReviewItemReview(val review: Review) : ItemKey
