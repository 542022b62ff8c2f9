/*
 * Renders an HTML fragment into a SpannableStringBuilder by walking the jsoup tree depth first.
 * Text nodes are cleaned, trimmed and joined with single spaces, while elements are looked up by
 * node name in a handler table built in the constructor. Each element's handler runs applyStyle
 * before its children are appended and apply afterwards, over the range they produced. Every
 * handler gets this renderer as its settings, so spoiler handlers can call render to draw nested
 * nodes into their own builder.
 */
package comments.html

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import app.spoiler.RepeatSpan
import app.spoiler.SpoilerTagHandler as SpanTagHandler
import app.spoiler.StickerTagHandler

class HtmlRenderer(context: Context, inlineSpoilers: Boolean) {

    var textView: TextView? = null
    /**
     * Keyed by node name; an element without an entry only has its children rendered.
     */
    val handlers: HashMap<String, BlockTagHandler> = HashMap<String, BlockTagHandler>()
    var replaceNbsp: Boolean = true
    var clickable: Boolean = false

    /** Block quotes render as blocks; their handler is always registered, so this only records the callers' choice. */
    var enableBlockquotes: Boolean = true

    /** The list rows' name for [clickable]. */
    var enabled: Boolean
        get() = clickable
        set(value) {
            clickable = value
        }

    /**
     * One kind-0 spoiler handler is shared by span, the four styling StyleTagHandlers and div,
     * while blockquote gets a separate kind-1 instance.
     */
    init {
        val spoilerHandler = SpanTagHandler(context, inlineSpoilers, 0)
        // StyleTagHandler kinds used here: 2 italic, 1 bold, 0 underline, 3 strikethrough.
        val styleTagHandler = StyleTagHandler(spoilerHandler, 2).apply {
            settings = this@HtmlRenderer
        }
        this.handlers.put("i", styleTagHandler)
        this.handlers.put("em", styleTagHandler)
        this.handlers.put("cite", styleTagHandler)
        this.handlers.put("dfn", styleTagHandler)
        val styleTagHandler2 = StyleTagHandler(spoilerHandler, 1).apply {
            settings = this@HtmlRenderer
        }
        this.handlers.put("strong", styleTagHandler2)
        this.handlers.put("b", styleTagHandler2)
        this.handlers.put("u", StyleTagHandler(spoilerHandler, 0).apply { settings = this@HtmlRenderer })
        val styleTagHandler3 = StyleTagHandler(spoilerHandler, 3).apply { settings = this@HtmlRenderer }
        this.handlers.put("s", styleTagHandler3)
        this.handlers.put("strike", styleTagHandler3)
        this.handlers.put("span", spoilerHandler.apply { settings = this@HtmlRenderer })
        this.handlers.put("blockquote", SpanTagHandler(context, inlineSpoilers, 1).apply { settings = this@HtmlRenderer })
        this.handlers.put("img", StickerTagHandler().apply { settings = this@HtmlRenderer })
        this.handlers.put("br", RepeatSpan(1).apply { settings = this@HtmlRenderer })
        this.handlers.put("p", RepeatSpan(2).apply { settings = this@HtmlRenderer })
        this.handlers.put("div", SpoilerTagHandler(spoilerHandler).apply { settings = this@HtmlRenderer })
        this.handlers.put("a", StyleTagHandler(context).apply { settings = this@HtmlRenderer })
    }

    /**
     * Null or empty input, or a parse that throws, yields an empty builder.
     */
    fun parse(html: String?): SpannableStringBuilder {
        return if (html != null && html.length != 0) {

            val parse: Element = try {
                Jsoup.parse(html).body()
            } catch (e: Throwable) {
                return SpannableStringBuilder()
            }

            val builder = SpannableStringBuilder()
            appendNode(builder, parse, null, null)
            // Trailing newlines are cut: for "ab\n\n" lastIndex falls from 3 to 1, so "ab" is kept
            // with its spans, and output made only of newlines becomes empty.
            var lastIndex = builder.lastIndex
            while (lastIndex > -1 && builder[lastIndex] == '\n') {
                lastIndex--
            }
            val charSequence = if (lastIndex > -1) builder.subSequence(0, lastIndex + 1) else ""
            SpannableStringBuilder(charSequence)
        } else {
            SpannableStringBuilder()
        }
    }

    fun appendNode(builder: SpannableStringBuilder, node: Node, parent: Node?, parentHandler: BlockTagHandler?) {
        if (node is TextNode) {

            var text: String = node.text()
            // A separating space goes in unless the builder is empty or already ends in a space or
            // newline, and it stays even if the text then trims to nothing.
            if(builder.length > 0) {
                val lastChar : Char = builder[ builder.length - 1 ]
                if(lastChar != ' ' && lastChar != '\n')
                    builder.append(' ')
            }
            val pattern = TextReplacer.pattern
            val buffer = StringBuffer()
            // Each text node gets its own copy of the replacement map rather than the shared one.
            val map = HashMap(TextReplacer.replacements)
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                try {
                    matcher.appendReplacement(buffer, TextReplacer.replace(matcher, map))
                } catch (unused: ArrayIndexOutOfBoundsException) {
                }
            }
            matcher.appendTail(buffer)
            text = buffer.toString()
            if(this.replaceNbsp)
                text = text.replace('\u00a0', ' ')

            // Trims characters up to ' ' from both ends: "  ab \n" stops with i2 at 2 and length3
            // at 3, appending "ab", while all-blank text leaves i2 past length3 and appends
            // nothing.
            var i2 = 0
            var length3 = text.length - 1
            var z = false

            while (i2 <= length3) {

                val z2 = (if (!z) text[i2] else text[length3]) <= ' '

                if (!z) {

                    if (!z2) {

                        z = true
                    } else {

                        i2++
                    }
                }
                else if (!z2) {

                    break
                } else {

                    length3--
                }
            }
            builder.append(text.subSequence(i2, length3 + 1).toString())
            return
        }

        // spaced is false for the last child of its parent and for a node without a parent.
        val siblingIndex = node.siblingIndex()
        val children = node.parentNode()?.childNodes()
        val node2: Node? = children?.getOrNull(siblingIndex + 1)
        val blockTagHandler: BlockTagHandler? = this.handlers.get(node.nodeName())
        // Taken before applyStyle, so anything applyStyle appends falls inside the range later
        // passed to apply.
        val length2: Int = builder.length
        if (blockTagHandler != null) {
            blockTagHandler.applyStyle(node, builder, node2 != null)
        }
        val child = node.childNodes().iterator()
        while (child.hasNext()) {
            appendNode(builder, child.next(), node, blockTagHandler)
        }
        if (blockTagHandler != null) {
            blockTagHandler.apply(node, builder, length2, builder.length)
        }
    }

    companion object {
        /**
         * Renders into a caller's builder with the same handlers but without parse's newline
         * trimming; spoiler handlers build hidden content this way.
         */
        @JvmStatic
        fun render(renderer: HtmlRenderer, builder: SpannableStringBuilder, node: Node) {
            renderer.appendNode(builder, node, null, null)
        }
    }

}
