package app.reader.settings

import android.view.View
import app.auth2.UpdateChecker
import kotlinx.coroutines.flow.StateFlow

// Names the book reader's settings sheet uses, mapped onto the view model's classes.

/** The network state the sheet follows (its online-only options). */
val app.reader2.ReaderViewModel.settingsEvents: UpdateChecker
    get() = appManager

fun UpdateChecker.asFlow(): StateFlow<*> = repository

/** The state flow hands its current value to each new collector, so nothing is sent again here. */
fun UpdateChecker.refresh() = Unit

/**
 * Where a popup of [content] opens for [anchor] whose screen position is [location]: at the
 * anchor's left edge plus [xOffset], below it plus [yOffset], or above it when it would not fit
 * under it on the screen. [width] is the popup's width, [margin] the space kept to the screen's
 * bottom edge. Returns the absolute x and y.
 */
fun app.util7.AppUtils.popupPosition(
    anchor: View,
    content: View,
    xOffset: Int,
    width: Int,
    yOffset: Int,
    margin: Int,
    location: IntArray,
): IntArray {
    content.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val height = content.measuredHeight
    val screenHeight = anchor.resources.displayMetrics.heightPixels
    var y = location[1] + anchor.height + yOffset
    if (y + height > screenHeight - margin) {
        y = maxOf(0, location[1] - height - yOffset)
    }
    return intArrayOf(location[0] + xOffset, y)
}
