package popup

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * Shows the tooltip below [anchor], moved by [xOff] and [yOff] pixels. Callers pass 2 as [mask]
 * (the default-argument mask of the call); it is not read.
 */
fun Balloon.showPopup(anchor: View, xOff: Int, yOff: Int, mask: Int) {
    showAlignBottom(anchor, xOff, yOff)
}
