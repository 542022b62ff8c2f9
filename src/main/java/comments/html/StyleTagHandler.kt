/*
 * Applies one character style to a rendered element's range, chosen by the kind stored in
 * spoilerHandler. Kinds 0 to 3 come with a spoiler handler and set underline, bold, italic or
 * strikethrough, then forward the same range to that handler's apply. The Context constructor sets
 * kind 4, which marks links.
 */
package comments.html

import org.jsoup.nodes.Node
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import app.spoiler.SpoilerTagHandler as SpanTagHandler
import ru.zenvavo.ui.widgets.input.style.BoldSpan
import ru.zenvavo.ui.widgets.input.style.ItalicSpan
import ru.zenvavo.utils.ui.spans.LibLinkSpan

class StyleTagHandler : BlockTagHandler {
    /**
     * Holds either the spoiler handler or the Context, and apply casts it according to the kind.
     */
    val style: Any

    constructor(handler: SpanTagHandler, spannableKind: Int) : super() {
        style = handler
        spoilerHandler = spannableKind
    }

    constructor(context: Context) : super() {
        style = context
        spoilerHandler = 4
    }

    override fun apply(node: Node, builder: SpannableStringBuilder, start: Int, end: Int) {
        when (spoilerHandler) {
            0 -> {
                builder.setSpan(UnderlineSpan(), start, end, 33)
                (style as SpanTagHandler).apply(node, builder, start, end)
            }
            1 -> {
                builder.setSpan(BoldSpan(1), start, end, 33)
                (style as SpanTagHandler).apply(node, builder, start, end)
            }
            2 -> {
                builder.setSpan(ItalicSpan(2), start, end, 33)
                (style as SpanTagHandler).apply(node, builder, start, end)
            }
            3 -> {
                builder.setSpan(StrikethroughSpan(), start, end, 33)
                (style as SpanTagHandler).apply(node, builder, start, end)
            }
            else -> {
                // Any other kind lands here; an element with an empty or missing href gets no
                // span, and a link also gets a fixed 16dp text size.
                val href = node.attr("href")
                if (href.isNotEmpty()) {
                    builder.setSpan(LibLinkSpan(style as Context, href, null), start, end, 33)
                    builder.setSpan(AbsoluteSizeSpan(16, true), start, end, 33)
                }
            }
        }
    }

    val spoilerHandler: Int
}
