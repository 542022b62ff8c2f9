/*
 * A ScaleImageView whose onTouchEvent always returns false, so it never consumes touches and they
 * fall through to parent views.
 */
package app.reader.adapter2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.ui.media.ScaleImageView

class IgnoreTouchView(
    context: Context,
    attributeSet: AttributeSet,
) : ScaleImageView(context, attributeSet) {
    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
