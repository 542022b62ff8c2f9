package app.ui.popup

import android.view.View
import com.skydoves.balloon.Balloon

/** The popup helpers the rows call. */
object PopupUtils {
    /** Shows [popup] below [anchor], moved by [xOffset] and [yOffset]; [mask] is the default-arguments mask callers pass. */
    fun show(popup: Balloon, anchor: View, xOffset: Int, yOffset: Int, mask: Int) =
        showAt(popup, anchor, xOffset, yOffset, mask)
}
