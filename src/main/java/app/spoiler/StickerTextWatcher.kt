package app.spoiler

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher

/**
 * Waits for the sticker's text view to get its text, then puts [drawable] at [position] in it once.
 */
class StickerTextWatcher(
    private val handler: StickerTagHandler,
    private val drawable: Drawable,
    private val position: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /** Removed before the insert, whose new text would call it again. */
    override fun afterTextChanged(s: Editable?) {
        handler.settings?.textView?.removeTextChangedListener(this)
        handler.insertImage(SpannableStringBuilder(s ?: ""), position, drawable)
    }
}
