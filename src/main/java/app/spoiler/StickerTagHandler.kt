/*
 * Renders nodes with class sticker-img-node as images. apply inserts a blank 100 dp placeholder at
 * the node's position and starts a Glide load of the src value. Its ImagePlaceholderTarget later
 * delivers the loaded drawable, or a fallback, for that same position.
 */
package app.spoiler

import org.jsoup.nodes.Node
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.bumptech.glide.Glide
import comments.html.BlockTagHandler
import util.thread.DimensionUtils

class StickerTagHandler : BlockTagHandler() {

    fun insertImage(outSpannable: SpannableStringBuilder, cursor: Int, drawable: Drawable) {
        // Any exception is printed and not rethrown.
        runCatching {
            val indexOb = com.bumptech.glide.d_2.l(cursor, 0, outSpannable.length)
            drawable.setBounds(0, 0, DimensionUtils.dp(100), DimensionUtils.dp(100))
            // An existing U+FFFC at the index is reused, so a second call for the same position
            // does not insert another character.
            if (outSpannable.getOrNull(indexOb)?.toString() != "\ufffc") {
                outSpannable.insert(indexOb, "\ufffc")
            }
            outSpannable.setSpan(ImageSpan(drawable), indexOb, indexOb + 1, 33)
            val renderer = settings
            if (renderer != null) {
                // The updated builder is pushed to the text view right away when settings are
                // present.
                renderer.textView?.text = outSpannable
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    override fun apply(node: Node, spannableStringBuilder: SpannableStringBuilder, startNode: Int, cursor: Int) {
        if (node.attr("class") != "sticker-img-node") {
            return
        }
        // A missing or empty src skips the node.
        val imageUrl = node.attr("src").ifEmpty { null }
        if (imageUrl != null) {
            val url = com.bumptech.glide.d_2.B(imageUrl)
            if (url != null) {
                val textView = settings?.textView
                if (textView != null) {
                    var start = startNode
                    // When appendBlankLine returns true, start moves one place so the image
                    // follows the added line.
                    if (appendBlankLine(spannableStringBuilder)) {
                        ++start
                    }
                    val placeholder = GradientDrawable()
                    placeholder.setBounds(0, 0, DimensionUtils.dp(100), DimensionUtils.dp(100))
                    insertImage(spannableStringBuilder, start, placeholder)
                    Glide.with(textView).load(url).into(ImagePlaceholderTarget(this, start))
                }
            }
        }
    }
}
