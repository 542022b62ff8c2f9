package swipe

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout that can be swiped away; swipeOutCallback runs once its slide-out animation ends.
 */
class SwipeableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var swipeOutCallback: (() -> Unit)? = null
}
