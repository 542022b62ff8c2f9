package popup

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * Shows the tooltip above [anchor], moved down by [offset] pixels (negative moves it up).
 */
fun Balloon.show(anchor: View, offset: Int) {
    showAlignTop(anchor, 0, offset)
}
