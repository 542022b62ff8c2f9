package app.media.list

import android.view.View
import com.skydoves.balloon.Balloon

/** Shows the tooltip under [anchor], moved by the offsets. */
internal fun Balloon.showAt(anchor: View, xOff: Int = 0, yOff: Int = 0) = showAlignBottom(anchor, xOff, yOff)
