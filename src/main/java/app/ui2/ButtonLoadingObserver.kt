/*
 * Switches a MaterialButton between its normal state and a loading state. On true the button is
 * disabled and its icon becomes a spinning CircularProgressDrawable; optionally its width is
 * pinned and its text is collapsed. On false the saved icon, gravity, padding and alpha come back.
 * The Ref cells savedIcon and lastLoading are shared with the caller and keep state across calls,
 * so only a change of value does the work after the icon capture.
 */
package app.ui2

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.google.android.material.button.MaterialButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.work.data.themeColor
import util.thread.dp
import kotlin.jvm.internal.Ref

class ButtonLoadingObserver(
    private val restoreIcon: Boolean,
    private val savedIcon: Ref.ObjectRef<Drawable>,
    private val button: MaterialButton,
    private val lastLoading: Ref.ObjectRef<Boolean?>,
    private val matchWidth: Boolean,
    private val adjustText: Boolean,
    private val iconGravity: Int,
    private val iconPadding: Int,
    private val enabledAlpha: Float,
    private val loadingColor: Int?
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        // Runs before the change check, so every call records the button's current icon unless it
        // is the loading ring (an icon set while loading is kept).
        if (restoreIcon && this.button.icon !is CircularProgressDrawable) {
            savedIcon.element = this.button.icon
        }
        // lastLoading starts as null, so the first call applies its state whether it is true or
        // false.
        if (lastLoading.element != value) {
            this.button.isEnabled = !value
            lastLoading.element = value
            val icon = if (value) {
                CircularProgressDrawable(this.button.context).apply {
                    setStyle(CircularProgressDrawable.DEFAULT)
                    // loadingColor is resolved as a theme attribute through themeColor; when it is
                    // null the spinner takes the button's current text color.
                    setColorSchemeColors(loadingColor?.let { button.context.themeColor(it) } ?: button.currentTextColor)
                    backgroundColor = Color.TRANSPARENT
                    invalidateSelf()
                    centerRadius = 6.5f.dp
                    invalidateSelf()
                    setStrokeWidth(1f.dp)
                    start()
                }
            } else savedIcon.element
            (this.button.icon as? CircularProgressDrawable)?.stop()
            this.button.icon = icon
            this.button.setTextColor(this.button.currentTextColor)
            if (matchWidth) {
                // Pins minWidth to the width measured before loading, so the collapsed text and
                // smaller icon do not narrow the button; 0 releases the pin.
                this.button.minWidth = if (value) this.button.measuredWidth else 0
            }
            if (adjustText) {
                // A scale of 0 squeezes the text to no width but keeps its value, so the spinner
                // at text start with no padding sits where the text was.
                this.button.textScaleX = if (value) 0f else 1f
                this.button.iconGravity = if (value) MaterialButton.ICON_GRAVITY_TEXT_START else iconGravity
                this.button.iconPadding = if (value) 0 else iconPadding
            }
            // While loading the button is drawn fully opaque even though it is disabled; the
            // normal state gets enabledAlpha.
            this.button.alpha = if (value) 1f else enabledAlpha
        }
    }
}
