/*
 * Text view that exposes a list of span items as accessibility virtual views and derives its
 * content description from its text. The constructor installs a ChipAccessibilityHelper in mode 0
 * as the delegate, key and hover events reach the helper before the superclass, and each draw
 * invalidates every virtual view. Setting text rebuilds the description, but a description set
 * from outside is cached and takes precedence over the derived one.
 */
package app.accessibility

import androidx.core.view.ViewCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.SpannableString
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import spans.SpanItem

abstract class SpannedTextView : ChipBaseView {
    @JvmField
    val helper: ChipAccessibilityHelper
    /**
     * Items define the virtual views and their bounds; spans only mark which characters are left
     * out of the derived description.
     */
    @JvmField
    val items = ArrayList<SpanItem>()
    @JvmField
    val spans = ArrayList<SpanItem>()
    /**
     * Non-null once a description is set from outside; after that, updateContentDescription reuses
     * it instead of deriving one.
     */
    @JvmField
    var cachedDescription: String? = null

    constructor(context: Context) : super(context, 2130969065) {
        helper = ChipAccessibilityHelper(this)
        ViewCompat.setAccessibilityDelegate(this, helper)
        setAccessibilityLiveRegion(1)
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return this.helper.dispatchKeyEvent(event) ?: false || super.dispatchKeyEvent(
            event
        )
    }

    final override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        return helper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Every draw marks each virtual view as changed, so accessibility nodes follow the span
        // layout after re-rendering.
        for (any in items.withIndex()) {
            helper.invalidateVirtualView(any.index, 0)
        }
    }

    final override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        helper.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    override fun setContentDescription(context: CharSequence?) {
        cachedDescription = context?.toString()
        super.setContentDescription(context)
    }

    final override fun setText(charSequence: CharSequence?, bufferType: TextView.BufferType?) {
        super.setText(charSequence, bufferType)
        updateContentDescription()
    }

    fun updateContentDescription() {
        val description: String?
        if (cachedDescription == null) {
            // The span list is still unset while the superclass constructor runs
            val spanList: ArrayList<SpanItem>? = spans
            // With no spans or with empty text, the description is cleared to null.
            description = if (spanList != null && spanList.size != 0 && text.length != 0) {
                val spannable: SpannableString? = text as? SpannableString
                if (spannable == null) {
                    getText().toString()
                } else {
                    // Starts are sorted so that each subSequence runs forward; unsorted starts
                    // would give a start greater than the end.
                    val spanStarts = spanList.map { spannable.getSpanStart(it) }.sortedBy { it }
                    val builder = StringBuilder()
                    // Copies the text while leaving out the character at each span start
                    var start = 0
                    // Example: text AxBxC with spans starting at 1 and 3 appends A, then B, then
                    // the tail C, giving ABC.
                    for (spanStart in spanStarts) {
                        builder.append(getText().subSequence(start, spanStart))
                        start = spanStart + 1
                    }

                    val result: String? = builder.append(getText().subSequence(start, getText().length)).toString()
                    if (result == null) {
                        getText().toString()
                    } else {
                        result
                    }
                }
            } else {
                null
            }
        } else {
            description = cachedDescription
        }
        // Calls the superclass directly so a derived description is not stored in
        // cachedDescription, which would freeze it across later text changes.
        super.setContentDescription(description)
    }
}
