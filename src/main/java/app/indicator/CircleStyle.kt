package app.indicator

import views.ViewFinder

/**
 * Circle shape. setStyle draws it with DeleteLocalRequestBuilder.
 */
internal data class CircleStyle(
    override val color: Int,
    override val itemSize: CommentItem,
) : ViewFinder() {

    override fun toString(): String = "Circle(color=$color, itemSize=$itemSize)"
}
