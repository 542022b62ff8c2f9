/*
 * Keeps a post body as a vertical stack of child views: editable text blocks, single-image blocks
 * and horizontal image galleries, and serializes that stack to a "doc" JSON object. setFormats
 * rebuilds the stack from a list of formats, while insertImage and attachImage change it by
 * splitting a text block at the caret or by growing a gallery. The attachments list holds each
 * attached AttachmentData once and is kept in step with the views by the insert, remove and
 * replace methods. Changes are reported through the AttachmentCallback, and every text block
 * registers this view as its TextWatcher so typing also reports a content change.
 */
package ru.zenvavo.ui.widgets.input

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.iterator
import app.db.CallbackDispatcher
import app.ui.click.ClickDispatcher
import app.editor.AttachmentActionHandler
import app.editor.AttachmentCallback
import app.editor.AttachmentOwner
import app.editor.AttachmentView
import app.editor.ImageFormatStrip
import app.ui.text.RichTextBuilder
import app.ui.util.AppUtils
import org.json.JSONArray
import org.json.JSONObject
import app.di.ResourceIds
import ru.zenvavo.client.data.model.image.AttachmentData
import app.model.AttachmentRef
import app.model.AttachmentGroup
import app.model.SpanData
import app.model.TextFormat
import java.text.Normalizer
import app.work.data.resolveColor
import util.thread.DimensionUtils
import java.util.AbstractList

class ExtendedTextInput(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
    TextWatcher, AttachmentOwner {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigning a toolbar discards the whole current content and leaves one fresh, empty text
     * block, so it should be set before setFormats rather than after.
     */
    var editorToolbar: InputToolbar? = null
        set(value) {
            field = value
            removeAllViews()
            addView(createTextInput(null, null))
        }

    /**
     * Receives every content, add and remove notification; all uses are null-safe, so without it
     * the editor still works but reports nothing.
     */
    var callback: AttachmentCallback? = null
    /**
     * Holds the list most recently passed to setFormats; nothing else in this class reads it.
     */
    private var formats: AbstractList<TextFormat>? = null
    /**
     * Must be set, directly or through setFormats, before insertImage runs, which dereferences it
     * with !!.
     */
    var formatter: RichTextBuilder? = null

    /**
     * Each AttachmentData appears at most once here; every add path checks contains first, so the
     * same data shown in two places is counted once.
     */
    val attachments: ArrayList<AttachmentData> by lazy { ArrayList() }
    /**
     * Applied only to new empty text blocks; blocks rebuilt from formats get DEFAULT_VALUE
     * instead.
     */
    private val minLines: Int
    private val hint: String?

    private var textSize: Float = DimensionUtils.toPxFloat(context, 14f)

    /**
     * Reads hint, minLines and textSize from the styled attributes before recycling the array,
     * then starts the layout with one empty text block so there is always somewhere to type.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, ResourceIds.extendedTextInputAttrs, 0, 0)
        this.hint = array.getString(1)
        this.minLines = array.getInt(2, DEFAULT_VALUE)
        this.textSize = array.getDimension(0, DimensionUtils.toPxFloat(context, 14f))
        array.recycle()
        orientation = VERTICAL
        addView(createTextInput(null, null))
    }

    /**
     * Adds an image next to the existing image content at index at. If the bounds cannot be read,
     * the data is recorded as 0 by 0.
     */
    fun attachImage(uri: Uri, at: Int) {
        val dimensions: BitmapFactory.Options? = AppUtils.readImageBounds(this.context, uri)
        val url = uri.toString()
        val data: AttachmentData = AttachmentData(
            width = dimensions?.outWidth ?: 0,
            height = dimensions?.outHeight ?: 0,
            url = url
        )
        val ref: AttachmentRef = AttachmentRef(
            attachment = data,
            useRawUrl = true
        )

        // Any child type other than a gallery or a single image is left untouched, but
        // onContentChanged still fires at the end.
        when (val host: View? = getChildAt(at)) {
            // Adding to an existing gallery
            is ImageFormatStrip -> {
                // A gallery may exist with no list yet, so one is created before the new reference
                // is appended.
                if (host.images == null) {
                    host.images = ArrayList()
                }
                (host.images as? ArrayList<AttachmentRef>)?.add(ref)
                // refresh must run before findFormatView so that the view for the new reference
                // exists to be looked up.
                host.refresh()
                if (!attachments.contains(data)) {
                    attachments.add(data)
                    val correspondingView: AttachmentView? = host.findFormatView(ref)
                    if (correspondingView != null) {
                        callback?.onAttachmentAdded(data, this, correspondingView)
                    }
                }
            }
            // A single image becomes a gallery of two
            is AttachmentView -> {
                // Returns early, without onContentChanged, when the single image carries no
                // reference.
                val existingData: AttachmentRef = host.imageFormat ?: return
                val pair: ArrayList<AttachmentRef> = arrayListOf(existingData, ref)
                // The single image is removed and the new gallery is added at the same index, so
                // the order of the surrounding blocks is kept. Example: text, image, text with at
                // = 1 becomes text, gallery of 2, text.
                removeViewAt(at)
                val gallery: ImageFormatStrip = createImageGallery(pair)
                if (!attachments.contains(data)) {
                    attachments.add(data)
                    val correspondingView: AttachmentView? = gallery.findFormatView(ref)
                    if (correspondingView != null) {
                        callback?.onAttachmentAdded(data, this, correspondingView)
                    }
                }
                addView(gallery, at)
            }
        }
        callback?.onContentChanged()
    }

    // JSON Serialization === JSON Serialization === JSON Serialization === JSON Serialization === JSON Serialization
    fun toJson(): JSONObject? {
        val body: JSONArray = JSONArray()

        // Walks the children in layout order, so the JSON content array follows the on-screen
        // order.
        children.forEachIndexed { index: Int, view: View ->
            if (view is StyledTextInput) {
                val nextView: View? = getChildAt(index + 1)
                // A text block is followed by a separator only when the next child is not an image
                // and the block is not the last child. Example: text, text, image gives true for
                // the first block and false for the second.
                val isTextOnly: Boolean = nextView !is AttachmentView && nextView !is ImageFormatStrip
                val shouldSeparate: Boolean = isTextOnly && childCount > 1 && index < childCount - 1
                view.writeFormatsTo(body, shouldSeparate)
            }
            else if (view is AttachmentView) {
                val imageFormat: AttachmentRef? = view.imageFormat
                if (imageFormat != null) {
                    val attachmentJson: JSONObject = JSONObject()
                    val imagesList: JSONArray = JSONArray()
                    val image: JSONObject = JSONObject()
                    val single: AttachmentRef = view.imageFormat!!
                    // Without a stored name, the image is named after the last "/" segment of its
                    // URL, normalized to NFC so the same name always gives the same code points.
                    val name: String = single.attachment.name
                        ?: Normalizer.normalize(single.attachment.url.substringAfterLast("/"), Normalizer.Form.NFC)
                    image.put("image", name)
                    imagesList.put(image)
                    attachmentJson.put("images", imagesList)
                    body.put(JSONObject().put("type", "image").put("attrs", attachmentJson))
                }
            }
            else if (view is ImageFormatStrip) {
                if (view.images != null) {
                    val attachmentJson: JSONObject = JSONObject()
                    val imagesList: JSONArray = JSONArray()

                    for (ref: AttachmentRef in view.images!!) {
                        val image: JSONObject = JSONObject()
                        val name: String = ref.attachment.name
                            ?: Normalizer.normalize(ref.attachment.url.substringAfterLast("/"), Normalizer.Form.NFC)
                        imagesList.put(image.put("image", name))
                    }
                    attachmentJson.put("images", imagesList)
                    body.put(JSONObject().put("type", "image").put("attrs", attachmentJson))
                }
            }
        }
        // Returns null instead of an empty document when no child wrote anything into the body.
        return if (body.length() > 0) {
            JSONObject().apply {
                put("type", "doc")
                put("content", body)
            }
        } else {
            null
        }
    }

    // TEXT BLOCK CREATION === TEXT BLOCK CREATION === TEXT BLOCK CREATION === TEXT BLOCK CREATION === TEXT BLOCK CREATION
    fun createTextInput(slice: List<TextFormat>?, textFormatter: RichTextBuilder?): StyledTextInput =
        StyledTextInput(context, null).apply {
            // Dimensions
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Coloring
            setLinkTextColor(getContext().resolveColor(android.R.attr.textColorPrimary))
            setHintTextColor(getContext().resolveColor(2130969986))
            // Padding
            setPadding(
                DimensionUtils.toPx(16),
                paddingTop,
                DimensionUtils.toPx(16),
                paddingBottom
            )
            // Appearance
            setBackground(null)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ExtendedTextInput.textSize)
            gravity = Gravity.START
            // Editor
            setEditTextFormatting(this@ExtendedTextInput)
            // Each block gets the toolbar that is current when the block is made; later toolbar
            // assignments go through the setter, which rebuilds the blocks.
            this.editorToolbar = this@ExtendedTextInput.editorToolbar
            // App Logic
            this.minLines = if (slice != null) DEFAULT_VALUE else this@ExtendedTextInput.minLines
            addTextChangedListener(this@ExtendedTextInput)
            // Formatting
            if (textFormatter != null && slice != null) {
                applyFormats(slice, textFormatter)
            }
            else {
                hint = this@ExtendedTextInput.hint
            }
        }

    // IMAGE GALLERY CREATION === IMAGE GALLERY CREATION === IMAGE GALLERY CREATION === IMAGE GALLERY CREATION === IMAGE GALLERY CREATION
    fun createImageGallery(some: List<AttachmentRef>?): ImageFormatStrip =
        ImageFormatStrip(context).apply {
            // Layout
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.topMargin = DimensionUtils.toPxInt(getContext(), 6)
            params.bottomMargin = DimensionUtils.toPxInt(getContext(), 6)
            layoutParams = params
            // Properties
            extendedTextInput = this@ExtendedTextInput
            // With clipToPadding off, items can scroll into the side padding instead of being cut
            // off at it.
            clipToPadding = false
            // Padding
            setPadding(DimensionUtils.toPxInt(getContext(), 12), paddingTop, DimensionUtils.toPxInt(getContext(), 12), paddingBottom)
            // Scroll
            isHorizontalScrollBarEnabled = false
            // App Logic
            images = some
            onAddInGallery = CallbackDispatcher(2, this@ExtendedTextInput)
            onRemoveImage = AttachmentActionHandler(this@ExtendedTextInput, 0)
        }

    // IMAGE BLOCK CREATION === IMAGE BLOCK CREATION === IMAGE BLOCK CREATION === IMAGE BLOCK CREATION === IMAGE BLOCK CREATION
    fun createImageBlock(something: AttachmentRef): AttachmentView {
        // Height scaled down when the image is wider than the available width
        val padding: Int = DimensionUtils.toPxInt(context, 16)
        val width: Int = something.attachment.width
        val height: Int = something.attachment.height
        // Before the first layout pass measuredWidth is 0, so fullWidth is negative and the
        // unscaled height is used.
        val fullWidth: Int = measuredWidth - padding * 2
        val chosenHeight: Int = if (fullWidth > 0 && width > fullWidth) (fullWidth * (height.toDouble() / width)).toInt() else height

        return AttachmentView(context).apply {
            // Layout
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, chosenHeight).apply {
                // Margins
                topMargin = DimensionUtils.toPxInt(context, 6)
                bottomMargin = DimensionUtils.toPxInt(context, 6)
                marginStart = padding
                marginEnd = padding
                gravity = Gravity.CENTER
            }
            // Properties
            extendedTextInput = this@ExtendedTextInput
            imageFormat = something
            // App Logic
            onOptionsClick = AttachmentActionHandler(this@ExtendedTextInput, 1)
            setOnClickListener(ClickDispatcher(this@ExtendedTextInput, 27, something))
        }
    }

    // IMAGE INSERTION === IMAGE INSERTION === IMAGE INSERTION === IMAGE INSERTION === IMAGE INSERTION
    // Splits the text block at the caret and puts the image between both halves.
    fun insertImage(uri: Uri, at: Int, caretPosition: Int) {
        // Reads the format list of the text block at index at; formats stays null when that child
        // is not a text block.
        val formats: List<TextFormat>? = (getChildAt(at) as? StyledTextInput)?.mFormats
        if (formats != null) {
            val nullableSpanData: TextFormat? = formats.elementAtOrNull(caretPosition)
            if (nullableSpanData is SpanData) {
                // An empty group at the caret is dropped
                if (nullableSpanData.payload.isNullOrEmpty()) {
                    if (formats is ArrayList<TextFormat>) {
                        formats.removeAt(caretPosition)
                    }
                }
            }
        }
        // Taken before the text block is removed, so it is the view that followed the block being
        // split.
        val middlePoint: View? = getChildAt(at + 1)

        // Each addView below inserts at the same index at, so each later view lands above the
        // earlier ones. The final order is head text, image, tail text. Example: 5 formats with
        // caret 2 gives head [0,2), image, tail [2,5).
        if (at != -1) {
            removeViewAt(at)

            if (formats != null && formats.isNotEmpty() && caretPosition < formats.size - 1) {
                // The tail goes in only when the caret is before the last format; it is a subList
                // view over the same formats.
                addView(createTextInput(formats.subList(caretPosition, formats.size), formatter!!), at)
            }
            else if (middlePoint == null || middlePoint is AttachmentView || middlePoint is ImageFormatStrip) {
                addView(createTextInput(ArrayList(), formatter!!), at)
            }

            val dimensions: BitmapFactory.Options? = AppUtils.readImageBounds(this.context, uri)
            val url: String = uri.toString()

            val data: AttachmentData = AttachmentData(
                width = if (dimensions != null) dimensions.outWidth else 0,
                height = if (dimensions != null) dimensions.outHeight else 0,
                url = url
            )

            val view: AttachmentView = createImageBlock(AttachmentRef(attachment = data, useRawUrl = true))
            // The callback gets the new image view only the first time this data is tracked.
            if (!attachments.contains(data)) {
                attachments.add(data)
                callback?.onAttachmentAdded(data, this, view)
            }
            addView(view, at)

            if (formats != null && formats.isNotEmpty()) {
                // When the caret is at or past the last format, the whole list stays above the
                // image and nothing goes below it.
                val list: List<TextFormat> = if (caretPosition < formats.size - 1) {
                    formats.subList(DEFAULT_VALUE, caretPosition)
                } else {
                    formats
                }
                addView(createTextInput(list, formatter!!), at)
            }
            callback?.onContentChanged()
        }
    }

    // CHARACTER COUNTING === CHARACTER COUNTING === CHARACTER COUNTING === CHARACTER COUNTING === CHARACTER COUNTING
    fun countContent(): Int {
        var total: Int = 0
        for (view: View in this) {
            if (view is StyledTextInput) {
                total = total + view.text.let { text: Editable? ->
                    text?.length ?: DEFAULT_VALUE
                }
            } else if (view is ImageFormatStrip) {
                total = total + view.images.let { images: List<AttachmentRef>? -> images?.size ?: 1 }
            } else if (view is AttachmentView) {
                total = total + 1
            }
        }
        return total
    }

    // ATTACHMENT REMOVAL === ATTACHMENT REMOVAL === ATTACHMENT REMOVAL === ATTACHMENT REMOVAL === ATTACHMENT REMOVAL
    fun removeAttachment(target: AttachmentData?) {
        callback?.onRemoveRequested(target)

        var stillExists: Boolean = false
        for (view: View in this) {
            val attachmentFound: Boolean = when (view) {
                is ImageFormatStrip -> view.images?.any { ref: AttachmentRef -> ref.attachment == target } ?: false
                is AttachmentView -> view.imageFormat?.attachment == target
                else -> false
            }
            if (attachmentFound) {
                stillExists = true
                break
            }
        }
        callback?.onContentChanged()

        if (!stillExists) {
            attachments.remove(target)
            callback?.onAttachmentRemoved(target)
        }
    }

    // ATTACHMENT REPLACEMENT === ATTACHMENT REPLACEMENT === ATTACHMENT REPLACEMENT === ATTACHMENT REPLACEMENT === ATTACHMENT REPLACEMENT
    fun replaceAttachment(original: AttachmentData?, replacement: AttachmentData) {
        // Swaps original for replacement in the tracked list and in every view that references it.
        // References are compared with ==, so equal data objects in any gallery or single image
        // are all updated in place.
        attachments.remove(original)

        for (view: View in this) {
            when (view) {
                is ImageFormatStrip -> {
                    val index: Int? = view.images?.indexOfFirst { ref: AttachmentRef -> ref.attachment == original }
                    if (index != null && index != -1) {
                        val list: List<AttachmentRef>? = view.images
                        if (list != null) {
                            val ref: AttachmentRef = view.images!![index]
                            ref.attachment = replacement
                            // The reference has already been changed in place; writing it back
                            // keeps the ArrayList slot pointing at the same object.
                            if (list is ArrayList<AttachmentRef>) {
                                list[index] = ref
                            }
                        }
                    }
                    view.images?.forEach { ref: AttachmentRef -> if (ref.attachment == original) ref.attachment = replacement }
                }
                is AttachmentView -> {
                    val existingAttachment: AttachmentRef? = view.imageFormat
                    if (existingAttachment?.attachment == original) {
                        view.imageFormat!!.attachment = replacement
                    }
                }
            }
        }
        if (!attachments.contains(replacement)) {
            attachments.add(replacement)
        }
    }

    // Rebuilds the content from the given formats: text runs become text blocks,
    // images and galleries become their own views.
    fun setFormats(formatData: AbstractList<TextFormat>, formatter: RichTextBuilder) {
        // The previous toolbar listeners are cleared and all views removed before rebuilding, so
        // no listener from the old blocks stays attached.
        this.formats = formatData
        this.formatter = formatter
        editorToolbar?.listeners?.clear()
        removeAllViews()

        // A single group is unwrapped into its own formats
        val classed: List<TextFormat>? =
            if (this.formats?.size == 1 && this.formats?.first() is SpanData) {
                (this.formats?.first() as SpanData).payload
            } else {
                this.formats
            }

        if (classed != null) {
            val slice: ArrayList<TextFormat> = ArrayList()
            var cached: Boolean = false
            // Focus is cleared on the parent before new blocks are added.
            parent.let { view: ViewParent? ->
                (view as? ViewGroup)?.apply {
                    clearFocus()
                }
            }

            // Text formats pile up in slice until an image or gallery appears. Then the pending
            // text is flushed as one block, the image view follows, and cached records that an
            // attachment has been seen. Example: [T1, Img, T2, T3] gives text[T1], image, text[T2,
            // T3].
            classed.forEachIndexed { index: Int, format: TextFormat ->
                if (format is AttachmentRef) {
                    if (slice.isNotEmpty()) {
                        addView(createTextInput(slice, formatter))
                    }
                    addView(createImageBlock(format))
                    slice.clear()
                    cached = true
                }
                else if (format is AttachmentGroup) {
                    if (slice.isNotEmpty()) {
                        addView(createTextInput(slice, formatter))
                    }
                    if (format.items != null) {
                        addView(createImageGallery(format.items))
                    }
                    slice.clear()
                    cached = true
                }
                else if (cached && index >= classed.size - 1) {
                    slice.add(format)
                    addView(createTextInput(slice, formatter))
                    slice.clear()
                }
                else {
                    slice.add(format)
                }
            }
            val lastElement: TextFormat? = classed.lastOrNull()
            // Adds the single block holding all text when there was no attachment, possibly an
            // empty block, or an empty trailing block when the content ends in an image so there
            // is a place to type after it.
            if (!cached || lastElement is AttachmentGroup || lastElement is AttachmentRef) {
                addView(createTextInput(slice, formatter))
            }
        }
        callback?.onContentChanged()
    }

    // WORD COUNTING === WORD COUNTING === WORD COUNTING === WORD COUNTING === WORD COUNTING === WORD COUNTING === WORD /
    fun countWords(): Int {
        var counts: Int = 0
        for (view: View in this) {
            when (view) {
                is StyledTextInput -> {
                    if (!view.text.isNullOrEmpty()) {
                        val text: CharSequence? = view.text?.let { editable: Editable -> editable.trim() }
                        // Splits the trimmed text on runs of whitespace
                        counts = counts + (text?.let { subject: CharSequence ->
                            val pattern = "\\s+".toPattern()
                            val matcher = pattern.matcher(subject)
                            // Text with no whitespace is a single word.
                            if (!matcher.find()) {
                                return@let listOf(subject.toString())
                            }
                            val result = ArrayList<String>(10)
                            var lastIndex = 0

                            do {
                                result.add(subject.subSequence(lastIndex, matcher.start()).toString())
                                lastIndex = matcher.end()
                            } while (matcher.find())

                            // The text after the last whitespace run is the final word; the trim
                            // keeps it from being empty for non-blank text.
                            result.add(subject.subSequence(lastIndex, subject.length).toString())
                            result
                        }?.size ?: 0)
                    }
                }
            }
        }
        return counts
    }

    /** An upload ended: the uploaded [data] takes the place of the picked [media]; a failed one (null) leaves it. */
    override fun onComplete(data: AttachmentData?, media: AttachmentData) {
        if (data != null) replaceAttachment(media, data)
    }

    // TEXT WATCHER HOOKS === TEXT WATCHER HOOKS === TEXT WATCHER HOOKS === TEXT WATCHER HOOKS === TEXT WATCHER HOOKS ===
    override fun beforeTextChanged(value: CharSequence?, cur: Int, count: Int, total: Int) {}

    override fun afterTextChanged(item: Editable?) {}

    /**
     * Every edit in any text block ends up here, so callers are told about each keystroke; the
     * before and after hooks do nothing.
     */
    override fun onTextChanged(text: CharSequence?, startPos: Int, lengthBefore: Int, lengthAfter: Int) {
        callback?.onContentChanged()
    }
}
