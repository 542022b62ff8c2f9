/*
 * Turns spoiler divs into hidden content behind a label. When the shared spoiler handler is not
 * inline, a spoiler-node div has its children rendered into a separate builder through the
 * renderer kept in that handler's settings. A block one becomes a highlighted copy attached to a
 * clickable label, while other spoiler-node divs and comment__spoiler divs are passed to
 * appendSpoiler. apply then leaves out the base RepeatSpan handling for comment__spoiler and
 * spoiler-node__text nodes.
 */
package comments.html

import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.spans.ToggleSpan
import app.spoiler.RepeatSpan
import app.spoiler.SpoilerTagHandler as SpanTagHandler
import app.spoiler.SpoilerToggleSpan
import app.work.data.ThemeAttrs
import ru.zenvavo.R
import spans.BottomSpacingSpan
import spans.RoundedHighlightSpan
import util.thread.DimensionUtils

class SpoilerTagHandler(val spoiler: SpanTagHandler) : RepeatSpan(1) {
    override fun applyStyle(node: Node, builder: SpannableStringBuilder, spaced: Boolean) {
        // The class attribute must equal the string exactly, so a div that carries several classes
        // is not treated as a spoiler here.
        if (node.attr("class") == "spoiler-node") {
            val litInline = this.spoiler.inline
            if (!litInline) {
                val label = node.attr("data-spoiler-text").ifEmpty { "спойлер" }
                if (node.attr("data-spoiler-type") == "block") {
                    val fullContent = SpannableStringBuilder()
                    node.childNodes().forEach {
                        // If settings is null nothing is rendered, so the content stays empty and
                        // the block path returns at the isEmpty check.
                        this.spoiler.settings?.let { r: HtmlRenderer -> HtmlRenderer.render(r, fullContent, it) }
                    }
                    // Drop trailing line breaks of the rendered content
                    var lastRealCharIndex = fullContent.lastIndex
                    while (lastRealCharIndex > -1 && fullContent[lastRealCharIndex] == '\n') {
                        lastRealCharIndex--
                    }
                    val trimmed = if (lastRealCharIndex > -1) fullContent.subSequence(0, lastRealCharIndex + 1) else ""
                    val hiddenContent = SpannableStringBuilder(trimmed)
                    // An empty result appends nothing and leaves the children attached, so the
                    // renderer then renders them as ordinary content.
                    if (hiddenContent.isEmpty()) return
                    val context = this.spoiler.context
                    // Set before the spacing tail is appended; being exclusive at both ends, the
                    // highlight does not grow over that tail.
                    hiddenContent.setSpan(RoundedHighlightSpan(ThemeAttrs.resolve(context, R.attr.colorSpoilerBackground)), 0, hiddenContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (litInline) {
                        hiddenContent.setSpan(ToggleSpan(ThemeAttrs.resolve(context, 2130969983), ThemeAttrs.resolve(context, 2130968917), true), 0, hiddenContent.length, 33)
                        builder.append(hiddenContent)
                    } else {
                        if (spaced) {
                            // Only when a sibling follows: content "abc" becomes "abc\n " and the
                            // -12dp BottomSpacingSpan covers just the trailing space, from 4 to 5.
                            val spacingStart = hiddenContent.length + 1
                            hiddenContent.append("\n ")
                            hiddenContent.setSpan(BottomSpacingSpan(-DimensionUtils.dp(12), hiddenContent.length), spacingStart, hiddenContent.length, 33)
                        }
                        if (builder.isNotEmpty()) {
                            val last = builder[builder.length - 1]
                            if (last != ' ' && last != '\n') {
                                builder.append(' ')
                            }
                        }
                        // The label becomes a clickable span that reveals the hidden content
                        val toggleSpan = SpoilerToggleSpan(this.spoiler, label.trim { it <= ' ' }, hiddenContent, false)
                        // The toggle span covers the label as written, while the label it holds is
                        // trimmed of characters up to ' '.
                        val labelStart = builder.length
                        builder.append(label)
                        builder.setSpan(toggleSpan, labelStart, builder.length, 33)
                    }
                    node.childNodes().forEach { obj: Node -> obj.remove() }
                    return
                }
                // Non-block spoiler-node divs keep their rendered content untrimmed, and
                // appendSpoiler decides how label and content are shown.
                val fullContent = SpannableStringBuilder()
                node.childNodes().forEach {
                    this.spoiler.settings?.let { r: HtmlRenderer -> HtmlRenderer.render(r, fullContent, it) }
                }
                this.spoiler.appendSpoiler(node, builder, label, fullContent)
                return
            }
        }
        if (node.attr("class") == "comment__spoiler") {
            // The label is the first child of the first spoiler-title node, read only when f() is
            // non-zero. If that child is not a TextNode, there is no label and nothing is appended.
            val titleNode = node.childNodes().firstOrNull { it.attr("class") == "spoiler-title" }
            val titleTextNode = if (titleNode == null || titleNode.childNodeSize() == 0) null else titleNode.childNodes()[0] as? TextNode
            val labelText = titleTextNode?.text() ?: return
            // Content is every child without the spoiler-title class, text nodes included since
            // their class reads as empty; a div holding only a title appends nothing.
            val contentNodes = node.childNodes().filter { it.attr("class") != "spoiler-title" }
            if (contentNodes.isEmpty()) return
            val fullContent = SpannableStringBuilder()
            contentNodes.forEach {
                this.spoiler.settings?.let { r: HtmlRenderer -> HtmlRenderer.render(r, fullContent, it) }
            }
            this.spoiler.appendSpoiler(node, builder, labelText, fullContent)
        }
    }

    /**
     * Runs after the children; spoiler-node divs themselves, like any other node, still get the
     * base RepeatSpan(1) handling over their range.
     */
    override fun apply(node: Node, builder: SpannableStringBuilder, start: Int, end: Int) {
        val className = node.attr("class")
        if (className != "comment__spoiler" && className != "spoiler-node__text") {
            super.apply(node, builder, start, end)
        }
    }

}
