package app.ui.popup

import android.view.View
import com.skydoves.balloon.Balloon

/** Shows the chapter rows' tooltips. */
object PopupHelper {
    /** Shows [popup] below [anchor], moved by [xOffset] and [yOffset] pixels. */
    fun show(popup: Balloon, anchor: View, xOffset: Int = 0, yOffset: Int = 0) {
        popup.showAlignBottom(anchor, xOffset, yOffset)
    }
}
