package app.ui.popup

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * Shows [balloon] below [anchor], moved by [xOffset] and [yOffset] pixels; [mask] is the
 * default-arguments mask callers pass.
 */
fun showAt(balloon: Balloon, anchor: View, xOffset: Int, yOffset: Int, @Suppress("UNUSED_PARAMETER") mask: Int) =
    balloon.showAtAnchor(anchor, xOffset, yOffset)
