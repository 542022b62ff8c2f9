/*
 * Vertical LinearLayout that renders a list of TextFormat items as a stack of child views. Runs of
 * text-like formats are buffered and flushed as one AppCompatTextView built by RichTextBuilder.
 * Each AttachmentRef becomes a full-width AttachmentView scaled against the measured width. Each
 * AttachmentGroup becomes a horizontally scrolling row of rounded Glide-loaded images. formatList
 * is the entry point: it clears old children and unwraps a lone SpanData before laying out. The
 * styling properties are read only as views are created, so only textColor also restyles existing
 * text.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import app.editor.AttachmentView
import colors.ViewFinder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.imageview.ShapeableImageView
import util.thread.DimensionUtils
import imagesize.ImageSizes
import android.text.method.LinkMovementMethod
import app.ui.text.RichTextBuilder
import app.model.AttachmentGroup
import app.model.AttachmentRef
import app.model.SpanData
import app.model.LineBreakFormat as HardBreakNode
import app.model.TextFormat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import textstyle.TextAppearanceHelper
import app.work.data.ThemeAttrs
import app.ui.common.ClickHandler
import androidx.core.view.children
import java.util.AbstractList
import ru.zenvavo.R

class FormattingView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    /**
     * Applied through TextView.setTextSize(float), so the value is in sp.
     */
    var textSize = 0f

    /**
     * Recolours direct TextView children immediately; image tints already derived from the old
     * colour stay as they were.
     */
    @ColorInt
    var textColor = 0
        set(value) {
            field = value

            if(childCount > 0) {
                for (childView in children) {
                    if(childView is TextView) {
                        childView.setTextColor(value)
                    }
                }
            }
        }

    /**
     * Used as side margins for text blocks and single images and as scroll padding for galleries.
     * It is also subtracted twice from the measured width when single images are sized.
     */
    var horizontalPadding: Int = 0

    /**
     * Extra spacing in pixels added between lines, with the line-height multiplier kept at 1.
     */
    var lineSpacing: Float = 0.0F
    /**
     * A value of 1 makes a gallery row as tall as its tallest attachment; any other value uses
     * IMAGE_SIZE.
     */
    var galleryType: Int = 0
    /**
     * When true, single attachments get a background tint from ViewFinder.applyAlpha with 0.03 and
     * the current textColor.
     */
    var imageBackground = false
    var typeface: Typeface? = null
    /**
     * When true, single images and gallery images get ClickHandler click listeners.
     */
    var imageViewer = false

    /**
     * Walks the items once, buffering text-like formats and flushing them as one text block
     * whenever an attachment or gallery comes next. isLastImage is set by the first attachment and
     * never cleared, so from then on trailing text is flushed inside the loop at the last item.
     * For [text A, image, text B, line break], A is flushed before the image and B is buffered.
     * The final break is then dropped while B is flushed.
     */
    fun addFormattedViews(
        items: List<TextFormat>,
        builder: RichTextBuilder
    ) {
        val buffer = ArrayList<TextFormat>()
        var isLastImage = false

        items.forEachIndexed { index, format ->
            when (format) {
                is AttachmentRef -> {
                    // 1. Текст перед картинкой
                    if (buffer.isNotEmpty()) {
                        addView(createTextBlock(buffer, builder.copy()))
                    }

                    // 2. Картинка
                    val size = ImageSizes.scaleSize(
                        DimensionUtils.dpToPx(context, format.attachment.width),
                        DimensionUtils.dpToPx(context, format.attachment.height),
                        measuredWidth - (horizontalPadding * 2)
                    )
                    addView(
                        AttachmentView(context).also { attachmentView ->
                            attachmentView.layoutParams = LayoutParams(-1, size).apply {
                                topMargin = DimensionUtils.dpToPx(context, 6)
                                bottomMargin = DimensionUtils.dpToPx(context, 6)
                                marginStart = horizontalPadding
                                marginEnd = horizontalPadding
                                gravity = Gravity.CENTER
                            }
                            attachmentView.strokeWidth = 0f
                            attachmentView.optionsEnabled = false
                            if (imageBackground) {
                                attachmentView.imageBackgroundTint =
                                    ViewFinder.applyAlpha(0.03f, textColor)
                            }
                            attachmentView.setImageFormat(format)
                            if (imageViewer) {
                                attachmentView.setOnClickListener {
                                    ClickHandler.showSingle(it, format)
                                }
                            }
                        }
                    )
                    buffer.clear()
                    isLastImage = true
                }
                is AttachmentGroup -> {
                    // 1. Текст перед галереей
                    if (buffer.isNotEmpty()) {
                        addView(createTextBlock(buffer, builder.copy()))
                    }

                    // 2. Галерея
                    val children = format.images
                    // A null or empty gallery adds nothing, yet the buffer is still cleared and
                    // isLastImage is still set below.
                    if (!children.isNullOrEmpty()) {
                        // The row height in pixels is the tallest attachment height when
                        // galleryType is 1 and IMAGE_SIZE otherwise, both converted from dp.
                        val childSize = DimensionUtils.dpToPx(
                            context,
                            if (galleryType == 1) {
                                children.maxOf { child ->
                                    child.attachment.height
                                }
                            } else {
                                IMAGE_SIZE
                            }
                        )

                        val linearLayout = LinearLayout(context).apply {
                            layoutParams = LayoutParams(-2, childSize)
                            orientation = HORIZONTAL
                        }

                        // This is the same scaling call as for single images, but with height and
                        // width swapped and the row height as the limit; the result becomes this
                        // image's width while it fills the row height.
                        children.forEachIndexed { imageIndex, child ->
                            val imageWidth = ImageSizes.scaleSize(
                                DimensionUtils.dpToPx(context, child.attachment.height),
                                DimensionUtils.dpToPx(context, child.attachment.width),
                                childSize
                            )

                            linearLayout.addView(
                                ShapeableImageView(context).also { img ->
                                    img.layoutParams = LayoutParams(imageWidth, -1).also { p ->
                                        p.marginEnd = if (imageIndex < children.size - 1) {
                                            DimensionUtils.systemDpToPx(16)
                                        } else {
                                            0
                                        }
                                    }
                                    val cornerSize = DimensionUtils.systemDpToPxFloat(4f)
                                    img.shapeAppearanceModel = ShapeAppearanceModel.builder()
                                        .setAllCorners(CornerFamily.ROUNDED, cornerSize)
                                        .build()
                                    // Glide.with(this) ties the request to this view; the
                                    // placeholder shows until the crossfade to the loaded image.
                                    Glide.with(this).load(child.buildUrl())
                                        .placeholder(R.drawable.ic_format)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(img)
                                    if (imageViewer) {
                                        // The handler gets the whole image list and this image's
                                        // index.
                                        img.setOnClickListener(
                                            ClickHandler(
                                                img,
                                                children,
                                                imageIndex
                                            )
                                        )
                                    }
                                }
                            )
                        }

                        addView(
                            HorizontalScrollView(context).also { scrollView ->
                                scrollView.layoutParams = LayoutParams(-1, -2).apply {
                                    topMargin = DimensionUtils.dpToPx(scrollView.context, 6)
                                    bottomMargin = DimensionUtils.dpToPx(scrollView.context, 6)
                                }
                                // Images scroll under the side padding instead of being clipped at
                                // it, and the padding lines up the first image with the text
                                // margins.
                                scrollView.clipToPadding = false
                                scrollView.setPadding(
                                    horizontalPadding,
                                    scrollView.paddingTop,
                                    horizontalPadding,
                                    scrollView.paddingBottom
                                )
                                scrollView.isHorizontalScrollBarEnabled = false
                                scrollView.addView(linearLayout)
                            }
                        )
                    }
                    buffer.clear()
                    isLastImage = true
                }
                else -> {
                    val isLast = index >= items.lastIndex

                    // After an attachment the block after the loop is skipped, so trailing text is
                    // emitted here at the last item. A final line break is dropped, and a final
                    // SpanData is added only when its payload is non-empty.
                    if (isLast && isLastImage) {
                        if (format !is HardBreakNode) {
                            if (format is SpanData) {
                                if (!(format.payload as List<*>?).isNullOrEmpty()) {
                                    buffer.add(format)
                                }
                            } else {
                                buffer.add(format)
                            }
                        }
                        if (buffer.isNotEmpty()) {
                            addView(createTextBlock(buffer, builder.copy()))
                        }
                        buffer.clear()
                    } else {
                        buffer.add(format)
                    }
                }
            }
        }

        // Добавление текста в конце
        if (!isLastImage) {
            // Reached only when no attachment appeared, so every item lands in one block built
            // with the caller's builder itself; an empty list still adds one empty text view.
            addView(createTextBlock(buffer, builder))
        }
    }

    /**
     * Builds one full-width text view styled from the current property values. builder.textView is
     * set before buildText runs, so the builder holds this view while building the text.
     */
    fun createTextBlock(
        formats: ArrayList<TextFormat>,
        builder: RichTextBuilder
    ): AppCompatTextView {
        return AppCompatTextView(context, null).also { textView ->
            textView.layoutParams = LayoutParams(-1, -2).apply {
                marginStart = horizontalPadding
                marginEnd = horizontalPadding
                topMargin = DimensionUtils.dpToPx(context, 6)
                bottomMargin = DimensionUtils.dpToPx(context, 6)
            }
            textView.setLineSpacing(lineSpacing, 1.0f)
            textView.setTextColor(textColor)
            textView.setLinkTextColor(
                ThemeAttrs.resolveColor(context, android.R.attr.textColorPrimary)
            )
            // Link movement lets clickable spans in the built text react to taps, and links use
            // the theme's primary text colour.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.isClickable = true
            textView.isFocusable = true
            textView.textSize = textSize
            typeface?.let { textView.typeface = it }
            builder.textView = textView
            textView.text = builder.buildText(formats)
            TextAppearanceHelper.applyStyle(context, textView, false)
        }
    }

    fun formatList(
        items: AbstractList<TextFormat>,
        formatter: RichTextBuilder
    ) {
        // Existing children are removed, so each call replaces the previous rendering.
        if (childCount > 0) removeAllViews()
        // A lone SpanData is unwrapped and its payload laid out; a null payload leaves the view
        // empty.
        if (items.size == 1 && items.first() is SpanData) {
            val payload = (items.first() as SpanData).payload
            if (payload != null) {
                addFormattedViews(payload, formatter)
            }
        } else {
            addFormattedViews(items, formatter)
        }
    }

    companion object {
        /**
         * Gallery row height in dp, used when galleryType is not 1.
         */
        private const val IMAGE_SIZE = 250
    }

    /**
     * The defaults are assigned while there are no children, so the textColor setter's recolouring
     * loop has nothing to update.
     */
    init {
        horizontalPadding = DimensionUtils.dpToPx(context, 12)
        imageViewer = true
        lineSpacing = DimensionUtils.dpToPxFloat(context, 8f)
        textSize = 14f
        textColor = ThemeAttrs.resolveColor(context, 2130969983)
        orientation = VERTICAL
    }
}
