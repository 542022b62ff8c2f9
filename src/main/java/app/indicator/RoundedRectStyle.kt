package app.indicator

import views.ViewFinder

/**
 * Rounded shape. setStyle gives its renderer a separate STROKE paint for the outline.
 */
internal data class RoundedRectStyle(
    override val color: Int,
    override val itemSize: FetchArticleContinuation,
    val strokeWidth: Float,
    val strokeColor: Int,
) : ViewFinder() {

    override fun toString(): String =
        "RoundedRect(color=$color, itemSize=$itemSize, strokeWidth=$strokeWidth, strokeColor=$strokeColor)"
}
