/*
 * Turns HTML nodes into spans. Nodes whose class is listed in spoilerClasses become spoilers, and
 * block content in the other mode gets a rounded background. For a spoiler, applyStyle renders the
 * node's children into a separate builder and passes it to appendSpoiler. appendSpoiler brackets
 * that content with marker characters, then appends it inline under a ToggleSpan or appends only
 * the title under a SpoilerToggleSpan that holds the content. Finally it strips the node's
 * children. apply adds the inline ToggleSpan over the node's range, or the rounded background
 * span.
 */
package app.spoiler

import org.jsoup.nodes.Node
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.ReplacementSpan
import app.spans.BracketSpan
import app.spans.ToggleSpan
import app.spans.UnderlineLabelSpan
import app.work.data.ThemeAttrs
import comments.html.BlockTagHandler
import comments.html.HtmlRenderer
import ru.zenvavo.utils.ui.spans.LibLinkSpan
import spans.RoundedBackgroundSpan
import util.thread.DimensionUtils

// Mode 0 renders spoiler nodes; any other mode draws a rounded block background.
class SpoilerTagHandler(
    val context: Context,
    val inline: Boolean,
    val mode: Int,
) : BlockTagHandler() {

    override fun applyStyle(node: Node, builder: SpannableStringBuilder, flag: Boolean) {
        when (mode) {
            0 -> {
                // The whole class attribute must equal a listed value, so class="mark-spoiler big"
                // is not matched.
                if (spoilerClasses.contains(node.attr("class"))) {
                    // jsoup returns an empty string for a missing attribute, so a missing or empty
                    // data-spoiler-text falls back to the fixed default title.
                    val string = node.attr("data-spoiler-text").ifEmpty { "\u0441\u043f\u043e\u0439\u043b\u0435\u0440" }
                    val spannableStringBuilder2 = SpannableStringBuilder()
                    for (child in node.childNodes()) {
                        val renderer = settings
                        // Without settings no child is rendered, and the spoiler content stays
                        // empty.
                        if (renderer != null) {
                            HtmlRenderer.render(renderer, spannableStringBuilder2, child)
                        }
                    }
                    appendSpoiler(node, builder, string, spannableStringBuilder2)
                }
            }
            else -> {
                // Outside inline mode, a blank line is added when the text does not end in a
                // newline, or when the character before the last carries a RoundedBackgroundSpan.
                // For "abc" the last char is 'c', so a blank line follows.
                if (!inline && (builder.length > 0 && builder[builder.length - 1] != '\n' ||
                        builder.getSpans(builder.length - 2, builder.length - 1, RoundedBackgroundSpan::class.java).isNotEmpty())
                ) {
                    appendBlankLine(builder)
                    // The last character is scaled to 10% height so the separating line stays
                    // thin.
                    builder.setSpan(RelativeSizeSpan(0.1f), builder.length - 1, builder.length, 33)
                }
            }
        }
    }

    override fun apply(node: Node, text: SpannableStringBuilder, startNode: Int, endNode: Int) {
        when (mode) {
            0 -> {
                if (inline && spoilerClasses.contains(node.attr("class"))) {
                    val textColor = ThemeAttrs.resolveColor(context, 2130969983)
                    val highlightColor = ThemeAttrs.resolveColor(context, 2130968917)
                    val span = ToggleSpan(textColor, highlightColor, true)
                    // Each LibLinkSpan inside the spoiler is given this ToggleSpan, so the links
                    // refer to the spoiler's toggle.
                    val libLinkSpanArray = text.getSpans(startNode, endNode, LibLinkSpan::class.java)
                    for (libLinkSpan in libLinkSpanArray) {
                        libLinkSpan.toggleSpan = span
                    }
                    text.setSpan(span, startNode, endNode, 33)
                }
            }
            else -> {
                // Any exception thrown in this block is discarded, and then no background span is
                // set.
                runCatching {
                    var start = startNode
                    var end = endNode
                    // A leading newline is left outside the background; if that moves start past
                    // end, start is pulled back to end.
                    if (text[start] == '\n') {
                        ++start
                    }
                    if (start > end) {
                        start = end
                    }
                    val color = ThemeAttrs.resolveColor(context, 2130968863)
                    val radius = DimensionUtils.dp(5.0f)
                    val left = if (inline) 0 else DimensionUtils.dp(10)
                    val top = if (!inline) DimensionUtils.dp(20) else 0
                    val span = RoundedBackgroundSpan(color, left, top, radius)
                    val index = end - 1
                    // A trailing newline is also excluded: with end 12 and text[11] == '\n', the
                    // span ends at 11.
                    if (text[index] == '\n') {
                        end = index
                    }
                    text.setSpan(span, start, if (end < start) start else end, 33)
                }
            }
        }
    }

    /**
     * Wraps content between an opening marker span and a closing BracketSpan, writes it to output
     * and then strips the node's children.
     */
    fun appendSpoiler(node: Node, output: SpannableStringBuilder, placeholder: String, content: SpannableStringBuilder) {
        val prefixSpan: ReplacementSpan
        val position: Int
        if (!inline) {
            // Skip leading line breaks of the content
            var i = 0
            while (true) {
                val c = content.getOrNull(i)
                if (c == null || c != '\n') {
                    break
                }
                ++i
            }
            // For "\n\nab" the loop stops at i = 2; if content is empty or only newlines, i goes
            // back to 0.
            if (i >= content.length) {
                i = 0
            }
            content.insert(i, "\ufffc")
            prefixSpan = BracketSpan(
                ThemeAttrs.resolveColor(context, 2130968721),
                ThemeAttrs.resolveColor(context, 2130968917),
                false,
            )
            position = i
        } else {
            content.insert(0, "\ufffc")
            val spoilerLabel = context.getString(2131952557)
            val underlineLabelSpan = UnderlineLabelSpan(
                spoilerLabel,
                ThemeAttrs.resolveColor(context, 2130968721),
                ThemeAttrs.resolveColor(context, 2130968917),
            )
            prefixSpan = underlineLabelSpan
            // The label is built with the string resource, but its text is then replaced by the
            // placeholder title.
            underlineLabelSpan.text = placeholder
            position = 0
        }
        content.setSpan(prefixSpan, position, position + 1, 33)
        val contentLength = content.length
        val closeIndex: Int
        val lastChar = content.getOrNull(contentLength - 1)
        if (lastChar == null || lastChar != '\n') {
            content.insert(contentLength, "\ufffc")
            closeIndex = contentLength
        } else {
            content.replace(contentLength - 1, contentLength - 1, "\ufffc")
            closeIndex = contentLength - 1
        }
        content.setSpan(
            BracketSpan(
                ThemeAttrs.resolveColor(context, 2130968721),
                ThemeAttrs.resolveColor(context, 2130968917),
                true,
            ),
            closeIndex,
            closeIndex + 1,
            33,
        )
        if (inline) {
            val textColor = ThemeAttrs.resolveColor(context, 2130969983)
            val highlightColor = ThemeAttrs.resolveColor(context, 2130968917)
            // Inline spoilers put the whole content, markers included, into output under one
            // ToggleSpan.
            content.setSpan(ToggleSpan(textColor, highlightColor, true), 0, content.length, 33)
            output.append(content)
        } else {
            // Block spoilers are separated from the previous word by a space, unless output is
            // empty or already ends in a space or newline.
            if (output.length > 0) {
                val lastOutputChar = output[output.length - 1]
                if (lastOutputChar != ' ' && lastOutputChar != '\n') {
                    output.append(' ')
                }
            }
            // The span's title drops leading and trailing characters <= ' ', while output shows
            // the placeholder untrimmed.
            val text = placeholder.trim { it <= ' ' }
            // Nested spoilers are not highlighted on their own
            for (nested in content.getSpans(0, content.length, SpoilerToggleSpan::class.java)) {
                nested.highlighted = false
            }
            // Only the placeholder enters output; the rendered content is kept in the span and
            // swapped in on click.
            val clickableSpan = SpoilerToggleSpan(this, text, content, true)
            val start = output.length
            output.append(placeholder)
            output.setSpan(clickableSpan, start, output.length, 33)
        }
        // The child list is copied first because removing nodes changes it during iteration.
        for (child in node.childNodes().toList()) {
            child.remove()
        }
    }

    companion object {
        @JvmField
        val spoilerClasses = arrayOf("mark-spoiler", "spoiler-node")
    }
}
