package app.ui.popup

import android.view.View
import com.skydoves.balloon.Balloon

/** Shows this tooltip below [anchor], moved by [xOffset] and [yOffset] pixels. */
fun Balloon.showAtAnchor(anchor: View, xOffset: Int, yOffset: Int) = PopupHelper.show(this, anchor, xOffset, yOffset)
