/*
 * Runs a caller-supplied action when its text is clicked and, when enabled, draws that text in the
 * link color without an underline.
 */
package spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox

class CallbackLinkSpan(private val enabled: Boolean, val clickAction: () -> Unit) : ClickableSpan() {

    /**
     * Defaults to enabled styling.
     */
    constructor(clickAction: () -> Unit) : this(true, clickAction)

    override fun onClick(widget: View) {
        clickAction.invoke()
        // Keep the checkbox state unchanged by a click on the link
        if (widget is CheckBox) {
            val isChecked = widget.isChecked
            // The posted task runs after the current click handling, so the saved value overrides
            // any toggle that handling made.
            widget.post {
                widget.isChecked = isChecked
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // ClickableSpan's default styling is not called, so a disabled span keeps the plain text
        // paint.
        if (enabled) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
