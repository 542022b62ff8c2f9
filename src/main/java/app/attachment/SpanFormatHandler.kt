/*
 * One handler class whose kind constant, fixed at construction, selects which segment type accepts
 * and apply expect and how they format it: code blocks, separators, line breaks, embedded views,
 * images, list items and marked text runs. accepts decides separation before the segment's content
 * is written, and apply adds spans or inserts characters over the start..end range afterwards.
 * Images are inserted as an object-replacement placeholder and loaded by Glide once the
 * formatter's text view has a measured width. The companion helpers size a drawable to that view
 * and attach it as an ImageSpan near the saved offset. Kinds without their own branch fall back to
 * the base accepts and, in apply, to mark handling, which casts to TextFormat2.
 */
package app.attachment

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.core.view.doOnPreDraw
import app.editor.json.BlockFormatter
import app.model.AttachmentRef
import app.model.CodeFormat
import app.model.LineBreakFormat
import app.model.ListItem
import app.model.SeparatorFormat
import app.model.TextFormat
import app.model.TextFormat2
import app.model.ViewFormat
import app.ui.text.MarkKind
import app.ui.text.RichTextBuilder
import app.work.data.ThemeAttrs
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ru.zenvavo.utils.ui.spans.LibLinkSpan
import spans.DotBulletSpan
import spans.OrderedBulletSpan
import spans.RoundedBackgroundSpan
import spans.ViewReplacementSpan
import util.thread.DimensionUtils
import app.spans.ToggleSpan

/**
 * Formatting handler
 */
class SpanFormatHandler(formatter: RichTextBuilder, val kind: Int) : BlockFormatter(formatter) {
    /**
     * Each branch casts segment to the type its kind expects, so a mismatched kind and segment
     * throws ClassCastException; KIND_LINE_BREAK and KIND_VIEW use the base class behaviour.
     */
    override fun accepts(builder: SpannableStringBuilder, segment: TextFormat): Boolean {
        when (kind) {
            KIND_CODE_STYLE -> {
                segment as CodeFormat

                // separate from a preceding code block
                if (!formatter.useFormatMap && builder.getSpans(builder.length - 2, builder.length, RoundedBackgroundSpan::class.java).isNotEmpty()) {
                    appendBlockBreak(builder)
                    builder.setSpan(AbsoluteSizeSpan(1, true), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return false
                }
                return true
            }

            KIND_SEPARATOR -> {
                segment as SeparatorFormat
                return true
            }

            KIND_IMAGE -> {
                val g = segment as AttachmentRef

                // add block-level line break?
                if (!g.fullSize) {
                    appendBlockBreak(builder)
                }
                return false
            }

            KIND_LIST_ITEM -> {
                val h = segment as ListItem

                // add block-level line break?
                if (h.index > 1) {
                    appendBlockBreak(builder)
                }
                return false
            }

            KIND_TRAITS -> {
                val j = segment as TextFormat2
                // The run's text is written here, before apply, whose mark spans then reach to the
                // builder's end.
                builder.append(j.text)
                return true
            }

            else -> {
                return super.accepts(builder, segment)
            }
        }
    }

    override fun apply(builder: SpannableStringBuilder, segment: TextFormat, start: Int, end: Int) {
        when (kind) {
            KIND_CODE_STYLE -> {
                segment as CodeFormat
                val fmt = formatter
                // Failures while resolving the colour or setting the span are only printed,
                // leaving the block unstyled instead of stopping the build.
                runCatching {
                    // set background color
                    val bg = ThemeAttrs.resolveColor(fmt.context, 2130968863)

                    // build span
                    val rad = DimensionUtils.dpToPxFloat(5f)
                    // In format-map mode the span gets zero top and bottom margins and inclusive
                    // flags, so it grows with text inserted at its edges; otherwise 10 and 20 dp
                    // margins and exclusive flags are used.
                    val tm = if (fmt.useFormatMap) 0 else DimensionUtils.dpToPx(10)
                    val bm = if (fmt.useFormatMap) 0 else DimensionUtils.dpToPx(20)
                    val span = RoundedBackgroundSpan(bg, tm, bm, rad)

                    // A leading newline is kept outside the background, e.g. start 10 pointing at
                    // a newline makes the span begin at 11.
                    val start = if (builder[start] == '\n') {
                        start + 1
                    } else {
                        start
                    }
                    builder.setSpan(span, start, end, if (fmt.useFormatMap) {
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    } else {
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    })
                }.getOrElse { it.printStackTrace() }
            }

            KIND_SEPARATOR -> {
                // Separators get no styling; the cast only checks the segment type.
                segment as SeparatorFormat
            }

            KIND_LINE_BREAK -> {
                segment as LineBreakFormat
                appendBlockBreak(builder)
            }

            KIND_VIEW -> {
                segment as ViewFormat
                // Without a text view to host the embedded view the segment is left unchanged.
                val view = formatter.textView ?: return

                // layout type?
                val isNewBlock = builder.getOrNull(start - 1) != '\n'
                val text = SpannableStringBuilder()

                // add block-level line break?
                if (isNewBlock) {
                    text.append('\n')
                    text.setSpan(AbsoluteSizeSpan(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                val firstLine = text.length

                // add content
                text.append("\u200B")
                text.append('\n')
                text.setSpan(ViewReplacementSpan(view), firstLine, firstLine + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text.setSpan(AbsoluteSizeSpan(0), firstLine + 1, firstLine + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // replace
                builder.replace(start, end, text)
            }

            KIND_IMAGE -> {
                val g = segment as AttachmentRef

                // load image
                val fmt = formatter
                // Loading and sizing both need the text view, so without it no placeholder is
                // inserted.
                if (fmt.textView == null) {
                    return
                }

                // add image
                val url = d_2.B(g.attachment.url)
                // This placeholder is the character insertImage later covers with an ImageSpan; it
                // shifts every later offset by one.
                builder.insert(start, "\uFFFC")

                // format image once the view has been measured
                if (fmt.textView!!.measuredWidth <= 0) {
                    fmt.textView!!.doOnPreDraw {
                        loadImage(builder, g, url, start)
                    }
                } else {
                    loadImage(builder, g, url, start)
                }

                // add block-level line break?
                if (!g.fullSize) {
                    appendBlockBreak(builder)
                } else {
                    // add some padding
                    builder.append("  ")
                }
            }

            KIND_LIST_ITEM -> {
                val h = segment as ListItem

                // fix last span
                val fmt = formatter
                // In format-map mode the previous item's bullet span found just before start is
                // re-set to run from its own start up to this item's start, only when that start
                // lies before this one.
                if (fmt.useFormatMap) {
                    val lst: Array<out LeadingMarginSpan> = builder.getSpans(start - 2, start - 1, DotBulletSpan::class.java)
                    val lstImp: Array<out LeadingMarginSpan> = builder.getSpans(start - 2, start - 1, OrderedBulletSpan::class.java)

                    val lastSpan = (if (lst.isEmpty()) lstImp else lst).firstOrNull()
                    val lastStart = lastSpan?.run { builder.getSpanStart(this) } ?: -1
                    if (lastSpan != null && start > lastStart) {
                        builder.removeSpan(lastSpan)
                        builder.setSpan(lastSpan, lastStart, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }

                // style/index
                val style = h.style
                val fmtMap = fmt.useFormatMap
                val isBullet = style.bullet
                val index = h.index

                // prefix list items
                if (!fmtMap) {
                    builder.insert(start, if (isBullet) "\u2022 " else ("$index. "))
                } else {
                    val segText = builder.subSequence(start, end)
                    // An empty or spaces-only item gets a zero-width space so the bullet span has
                    // a character to cover, and the span end moves past it; e.g. start 5, end 7
                    // over two spaces gives a span 5..8.
                    val segTextTrimmed = segText.toString().replace(" ", "")
                    if (segTextTrimmed.isEmpty()) {
                        builder.insert(start, "\u200B")
                    }

                    // add style span
                    val span = if (isBullet) {
                        DotBulletSpan()
                    } else {
                        OrderedBulletSpan(index)
                    }
                    builder.setSpan(span, start, if (segTextTrimmed.isEmpty()) end + 1 else end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            else -> {
                val j = segment as TextFormat2

                // Each mark key is matched to a MarkKind by key; unknown keys and unhandled kinds
                // yield null and are dropped by mapNotNull.
                val spans = j.marks?.run {
                    mapNotNull {
                        when (MarkKind.values().firstOrNull { phr -> phr.key == it }) {
                            MarkKind.BOLD -> StyleSpan(Typeface.BOLD)
                            MarkKind.ITALIC -> StyleSpan(Typeface.ITALIC)
                            MarkKind.UNDERLINE -> UnderlineSpan()
                            MarkKind.STRIKE -> StrikethroughSpan()
                            MarkKind.COLOR -> {
                                val fore = ThemeAttrs.resolveColor(formatter.context, 2130969983)
                                val back = ThemeAttrs.resolveColor(formatter.context, 2130968917)
                                ToggleSpan(fore, back, false)
                            }

                            MarkKind.LINK -> {
                                // links only when enabled
                                if (formatter.isTrailing) {
                                    (j.attrs?.get("href") as String?)
                                            ?.run {
                                                LibLinkSpan(formatter.context, this, null)
                                            }
                                } else {
                                    null
                                }
                            }

                            else -> null
                        }
                    }
                }
                spans?.forEach {
                    // Every mark span runs from start to the builder's current end rather than to
                    // end.
                    builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Loads the image into the text
     */
    fun loadImage(builder: SpannableStringBuilder, segment: AttachmentRef, url: String, start: Int) {
        // Requires formatter.textView to be set; apply checks this before inserting the
        // placeholder and scheduling the load.
        val view = formatter.textView!!

        // load image
        val load = Glide.with(view)
                .asBitmap()
                .load(url)

        // apply round corners
        if (segment.withThumbnail) {
            // Only attachments with withThumbnail get 4 dp rounded corners.
            val rounding = RoundedCorners(DimensionUtils.dpToPx(4))
            load.apply(RequestOptions()
                    .transform(rounding))
        }

        // clone the request
        val clone = load.clone()
        clone.into(AttachmentImageTarget(this, segment, builder, start))
    }

    companion object {
        /**
         * These values select the branch in accepts and apply; kinds without a dedicated branch
         * take the fallback paths.
         */
        const val KIND_CODE_STYLE = 0x00
        const val KIND_SEPARATOR = 0x01
        const val KIND_LINE_BREAK = 0x02
        const val KIND_VIEW = 0x03
        const val KIND_IMAGE = 0x04
        const val KIND_LIST_ITEM = 0x05
        const val KIND_TRAITS = 0x06

        /**
         * Set image bounds
         */
        @JvmStatic
        fun setImageBounds(
                fmt: SpanFormatHandler,
                segment: AttachmentRef,
                drawable: Drawable,
                width: Int,
                height: Int
        ) {
            val fmt_ = fmt.formatter

            // fit the image into the text view
            val maxWidth = fmt_.textView?.measuredWidth ?: width
            val maxHeight = fmt_.textView?.measuredHeight ?: height
            var nw = width
            var nh = height

            // scale width
            if (segment.fullSize) {
                // fullSize images are limited by height and others by width, keeping the aspect
                // ratio: a non-fullSize 800x600 image in a 400-wide view becomes 400x300, a
                // fullSize 600x1200 image in a 900-high view becomes 450x900.
                if (height > maxHeight) {
                    nw = (width / height.toDouble() * maxHeight).toInt()
                }
            } else {
                if (width > maxWidth) {
                    nw = maxWidth
                }
            }

            // scale height
            if (segment.fullSize) {
                // Height uses the same conditions as width, so both sides are scaled together or
                // not at all.
                if (height > maxHeight) {
                    nh = maxHeight
                }
            } else {
                if (width > maxWidth) {
                    nh = (height / width.toDouble() * maxWidth).toInt()
                }
            }

            // apply bounds to image
            drawable.setBounds(0, 0, nw, nh)
        }

        /**
         * Inserts the loaded image
         */
        @JvmStatic
        fun insertImage(fmt: SpanFormatHandler, builder: SpannableStringBuilder, drawable: Drawable, start: Int) {
            val fmt_ = fmt.formatter
            // The formatter's builder, when non-null, is used instead of the one the load started
            // with.
            val newBuilder = fmt_.builder ?: builder

            // start is clamped to the last index, e.g. 12 in a 10-character builder becomes 9; an
            // empty builder gives -1, whose setSpan failure is caught below.
            val startF = if (start > newBuilder.length - 1) {
                newBuilder.length - 1
            } else {
                start
            }
            runCatching {
                // Setting the text again makes the view show the new ImageSpan; errors are printed
                // and the image is skipped.
                newBuilder.setSpan(ImageSpan(drawable), startF, startF + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                fmt_.textView?.setText(newBuilder)
            }.getOrElse { it.printStackTrace() }
        }
    }
}
