package callbacks

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.widget.TextView
import app.spoiler.ImagePlaceholderTarget
import app.spoiler.StickerTagHandler
import comments.html.HtmlRenderer

/**
 * Runs before the sticker's text view next draws: puts [drawable] at the target's position in the
 * view's current text (as [ImagePlaceholderTarget] does at once when the text is not set yet).
 */
class PreDrawAction(
    private val view: TextView,
    private val handler: StickerTagHandler,
    private val renderer: HtmlRenderer,
    private val target: ImagePlaceholderTarget,
    private val drawable: Drawable,
) : Runnable {
    override fun run() {
        handler.insertImage(SpannableStringBuilder(renderer.textView?.text ?: view.text), target.position, drawable)
    }
}
