package spans

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * A text colour span whose colour can be changed after it was set on the text (the tab badge of the
 * title page keeps one and recolours it).
 */
class ColorSpanHolder : CharacterStyle() {

    var color: Int = 0

    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
    }
}
