package app.ui.tooltip

import com.skydoves.balloon.Balloon

/**
 * Names the tooltip set-up blocks use for settings of the balloon builder, each mapped onto the
 * builder's own setter.
 */

/** The arrow's distance from the anchor's aligned edge, in pixels. */
fun Balloon.Builder.setArrowAlignment(padding: Int): Balloon.Builder = setArrowAlignAnchorPadding(padding)

/** The space kept between the balloon and the screen edges, in pixels. */
fun Balloon.Builder.setSpacing(margin: Int): Balloon.Builder = setMargin(margin)

/** The corner radius in whole pixels. */
fun Balloon.Builder.setCornerRadius(radius: Int): Balloon.Builder = setCornerRadius(radius.toFloat())

/** The start (left) padding of the balloon's content, in pixels. */
var Balloon.Builder.paddingStart: Int
    get() = paddingLeft
    set(value) {
        setPaddingLeft(value)
    }

/** The start (left) margin of the balloon, in pixels. */
var Balloon.Builder.marginStart: Int
    get() = marginLeft
    set(value) {
        setMarginLeft(value)
    }

/** The balloon's transparency (1 opaque). */
var Balloon.Builder.shadowAlpha: Float
    get() = alpha
    set(value) {
        setAlpha(value)
    }

/** Whether a touch outside the balloon dismisses it. */
var Balloon.Builder.dismissOnTouch: Boolean
    get() = dismissWhenTouchOutside
    set(value) {
        setDismissWhenTouchOutside(value)
    }
