/*
 * Turns a list of text formats, usually parsed from a JSON model, into a SpannableStringBuilder.
 * Each format is matched to a FormatType and handled by a formatter, cached per format class, that
 * may append text through accepts and later styles a start-to-end range through apply. Nested
 * SpanData payloads are walked recursively, so a parent's range spans its children's text. With
 * useFormatMap the ranges are collected first and styled once all text exists; otherwise each
 * range is styled as soon as its children finish, innermost first.
 */
package app.ui.text

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import comments.html.HtmlRenderer
import app.editor.json.BlockFormatter
import app.editor.json.SpanJsonConverter
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData
import app.attachment.BlockFormatHandler
import app.attachment.SpanFormatHandler
import app.model.LineBreakFormat
import app.model.SpanData
import app.model.TextFormat
import kotlin.reflect.KClass

public class RichTextBuilder(public val context: Context) {

    public var useFormatMap: Boolean = false
    public var collapseWhitespace: Boolean = false
    public var isLeading: Boolean = true
    public var isTrailing: Boolean = true
    /**
     * Set by applyFormat to the builder being filled, so code holding this instance can reach it
     * during a build.
     */
    var builder: SpannableStringBuilder? = null
    public var textView: TextView? = null

    /**
     * Created on first access with the useFormatMap value at that moment; later changes to the
     * flag don't reach it.
     */
    public val html: HtmlRenderer by lazy { HtmlRenderer(context, useFormatMap) }
    private val styleCache = lazy { HashMap<KClass<out TextFormat>, BlockFormatter>() }

    /**
     * Copies only the four flags; builder, textView and the cached renderer and formatters start
     * fresh.
     */
    public fun copy(): RichTextBuilder = RichTextBuilder(context).also { builder ->
        builder.useFormatMap = this.useFormatMap
        builder.collapseWhitespace = this.collapseWhitespace
        builder.isLeading = this.isLeading
        builder.isTrailing = this.isTrailing
    }

    private fun createFormatter(type: FormatType): BlockFormatter {
        return when (type) {
            FormatType.LINE_BREAK -> SpanFormatHandler(this, 6)
            FormatType.HTML,
            FormatType.NESTED_SPAN -> BlockFormatHandler(this, useFormatMap)
            FormatType.BLOCK_QUOTE -> SpanFormatHandler(this, 4)
            FormatType.NUMBERED_LABEL -> SpanFormatHandler(this, 1)
            FormatType.DISABLED -> BlockFormatHandler(this, useFormatMap, false)
            FormatType.BULLET_LINE -> SpanFormatHandler(this, 3)
            FormatType.PLAIN_LINK -> SpanFormatHandler(this, 2)
            FormatType.EMBEDDED_MEDIA -> SpanFormatHandler(this, 0)
            FormatType.MEDIA -> SpanFormatHandler(this, 5)
            FormatType.CODE_BLOCK,
            FormatType.RICH_LINK -> BlockFormatHandler(this)
        }
    }

    private fun applyFormat(
        builder: SpannableStringBuilder,
        format: TextFormat,
        formatMap: HashMap<TextFormat, Pair<Int, Int>>?,
        isLastFormat: Boolean
    ) {
        // Only in the last position are a trailing line break and a SpanData with a null or empty
        // payload dropped.
        if (isLastFormat) {
            if (format is LineBreakFormat)
                return
            if (format is SpanData && format.payload.let(Collection<*>?::isNullOrEmpty) != false)
                return
        }
        // Formats whose class has no FormatType entry are skipped entirely, children included.
        val type = FormatType.entries.find {
            it.formatClass == format::class
        } ?: return
        val formatter = styleCache.value.getOrPut(format::class) {
            createFormatter(type)
        }
        var start = builder.length
        val added = formatter.accepts(builder, format)
        // If accepts reports nothing added, any text it did append falls outside this format's
        // range.
        if (!added)
            start = builder.length
        this.builder = builder
        if (format is SpanData && format.payload != null) {
            for ((i, f) in format.payload.withIndex()) {
                // A child counts as last only if it is the final payload entry of a format that is
                // itself last.
                val last = i >= format.payload.size -1 && isLastFormat
                applyFormat(builder, f,
                    formatMap,
                    isLastFormat = last)
            }
        }
        val end = builder.length
        // Since HashMap keys use equality, formats that compare equal keep only the last recorded
        // range.
        if (formatMap == null) {
            formatter.apply(builder, format, start, end)
        } else formatMap[format] = start to end
        this.builder = builder
    }

    fun buildText(formats: List<TextFormat>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (useFormatMap) {
            val formatMap = HashMap<TextFormat, Pair<Int, Int>>()
            for (f in formats) {
                // isLastFormat is always false here, so map mode never drops trailing entries.
                applyFormat(builder, f, formatMap, isLastFormat = false)
            }
            formatMap.forEach { (format, location) ->
                val type = FormatType.entries.find {
                    it.formatClass == format::class
                } ?: return@forEach
                val formatter = styleCache.value.getOrPut(format::class) {
                    createFormatter(type)
                }
                formatter.apply(builder, format,
                    location.first,
                    location.second)
            }
        } else {
            for ((i, f) in formats.withIndex()) {
                applyFormat(builder, f,
                    null,
                    i >= formats.size -1)
            }
        }
        return builder
    }

    public fun fromJson(jsonObject: JSONObject): SpannableStringBuilder?
        = SpanJsonConverter.parseJsonModel(jsonObject, null, isLeading)?.let(this::buildText)

    public fun buildSpans(jsonModel: Any, list: List<AttachmentData>? = null): List<TextFormat>?
        = SpanJsonConverter.parseJsonModel(jsonModel, list, isLeading)

    /** The rich-text [json] as styled text; empty when it holds none. */
    public fun toSpannable(json: JSONObject): CharSequence = fromJson(json) ?: ""

}
