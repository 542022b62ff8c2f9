/*
 * Connects a formatting toolbar to a rich-text edit field: toolbar clicks toggle formatters, and
 * moving the caret or selection updates the toolbar buttons to match the formatting found there.
 * Assigning editorToolbar registers this view as a toolbar listener and rebuilds tagStyles from
 * the toolbar's feature flags, so button updates only happen once a toolbar is set. Content is
 * loaded through setFormats, which builds a spannable and assigns it after raising the text
 * watcher's suppressNext flag. writeFormatsTo goes the other way: it appends block JSON and, when
 * a formatter is present, rebuilds mFormats from it. The remaining helpers map offsets to layout
 * lines and find where a paragraph starts.
 */
package ru.zenvavo.ui.widgets.input

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcelable
import android.text.Editable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.editor.FormatStyle
import app.editor.StyledTextWatcher
import app.editor.ToolbarListener
import app.richtext.format.AlignmentWatcher
import app.richtext.format.BoldFormatter
import app.richtext.format.HeadingStyle
import app.richtext.format.HorizontalRuleStyle
import app.richtext.format.InputFormatter
import app.richtext.format.ItalicStyle
import app.richtext.format.ListStyle
import app.richtext.format.NumberedListFormatter
import app.richtext.format.QuoteStyle
import app.richtext.format.QuoteWatcher
import app.richtext.format.MarkupFormatter
import app.richtext.format.StrikethroughStyle
import app.richtext.format.ToggleableStyle
import app.richtext.format.UnderlineStyle
import app.editor.json.SpanJsonConverter
import app.model.TextFormat
import org.json.JSONArray
import org.json.JSONObject
import app.ui.text.RichTextBuilder
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.input.style.BoldSpan
import ru.zenvavo.ui.widgets.input.style.ItalicSpan
import app.spans.ToggleSpan
import app.work.data.ThemeAttrs.resolveThemeColor

class StyledTextInput (
    context: Context, attrs: AttributeSet?
) : TextInputEditText( context, attrs ), ToolbarListener {

    // Tag styles
    private val boldStyle by lazy { BoldFormatter( this ) }
    /**
     * Each formatter is built on first access with this view as its target. onStyleClick,
     * onSelectionChanged and tagStyles all share that one instance, so its isActive flag stays
     * consistent across them.
     */
    private val italicStyle by lazy { ItalicStyle( this ) }
    private val underlineStyle by lazy { UnderlineStyle( this ) }
    private val strikethroughStyle by lazy { StrikethroughStyle( this ) }
    private val spoilerStyle by lazy { MarkupFormatter( this ) }
    private val headingLevel2Style by lazy { HeadingStyle( this, 2 ) }
    private val headingLevel3Style by lazy { HeadingStyle( this, 3 ) }
    private val normalAlignmentStyle by lazy { AlignmentWatcher( this, Layout.Alignment.ALIGN_NORMAL ) }
    private val centerAlignmentStyle by lazy { AlignmentWatcher( this, Layout.Alignment.ALIGN_CENTER ) }
    private val oppositeAlignmentStyle by lazy { AlignmentWatcher( this, Layout.Alignment.ALIGN_OPPOSITE ) }
    private val orderListStyle by lazy { NumberedListFormatter( this ) }
    private val bulletListStyle by lazy { QuoteStyle( this ) }
    private val blockQuoteStyle by lazy { QuoteWatcher( this ) }
    private val horizontalRuleStyle by lazy { HorizontalRuleStyle( this ) }
    private val imageStyle by lazy { ListStyle( this ) }

    /**
     * Only the editorToolbar setter fills this list, and it clears the list on every non-null
     * assignment. horizontalRuleStyle and imageStyle are never added here, so they are reachable
     * only through onStyleClick.
     */
    val tagStyles: ArrayList<InputFormatter> by lazy {
        arrayListOf()
    }

    /**
     * Stays -1 unless the styleable's first attribute is present, in which case init overwrites it
     * with a pixel size.
     */
    var paragraphMarginVertical: Int = -1

    private val textWatcher: StyledTextWatcher by lazy { StyledTextWatcher( this ) }

    /**
     * Only a toolbar with the spoiler flag sets this, and once true it stays true. It decides
     * whether onSelectionChanged also checks spoiler spans.
     */
    private var spoilerEnabled: Boolean = false

    /**
     * Holds the list last passed to setFormats or last rebuilt by writeFormatsTo.
     */
    var mFormats: List<TextFormat>? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.StyledTextInput,
            0, 0
        )
        // getDimension returns pixels as a float, and toInt truncates the value, so 12.7px becomes
        // 12.
        paragraphMarginVertical = typedArray.getDimension(0, -1f ).toInt()
        typedArray.recycle()
        // Removing the watcher before adding it keeps it registered exactly once.
        removeTextChangedListener(textWatcher)
        addTextChangedListener(textWatcher)
    }

    private fun setSpanned(sb: SpannableStringBuilder) {
        // The flag is raised before assigning text, so the watcher already sees it during the
        // change this assignment causes.
        textWatcher.suppressNext = true
        text = sb
    }

    /**
     * For empty text with ensureBlock set, this writes a single {"type":"paragraph"} object;
     * otherwise the converter appends blocks covering the whole text. Because the formatter reads
     * the whole array, any entries the caller put there earlier also end up in mFormats.
     */
    fun writeFormatsTo( json: JSONArray, ensureBlock: Boolean ) {
        if( text.isNullOrEmpty() && ensureBlock ) {
            json.put( JSONObject().put("type", "paragraph") )
        }else {
            // A null text falls back to length 0.
            SpanJsonConverter.appendBlockquotes( json, text as Editable, text?.length ?: 0 )
        }
        if( editTextFormatting?.formatter != null ) {
            mFormats = editTextFormatting
                ?.formatter
                ?.buildSpans( json )
                ?.toMutableList()
        }
    }

    var editTextFormatting: ExtendedTextInput? = null

    /**
     * Passes the -1 sentinel from getLineForOffset2 straight through; otherwise it returns the
     * offset just past the last character of that layout line.
     */
    fun getLineEnd2(line: Int): Int {
        return if (line == -1) -1 else layout.getLineEnd(line)
    }

    /**
     * Counts logical lines by newline characters, not wrapped layout lines. For example, "a\nb\n"
     * gives 3. Empty or null text returns -1 rather than 0.
     */
    fun getLinesCount(): Int {
        if (text.isNullOrEmpty()) {
            return -1
        }
        var lineCount = 1
        for (i in 0..text.toString().lastIndex) {
            if (text.toString()[i] == '\n') ++lineCount
        }

        return lineCount
    }

    fun getLineForOffset2(offset: Int): Int {
        // Returns -1 before the first layout pass, and also for offset -1, such as selectionStart
        // when there is no selection.
        val layout = layout ?: return -1
        return if (offset == -1) {
            -1
        } else {
            layout.getLineForOffset(offset)
        }
    }

    // Walks back over wrapped layout lines until the previous character is a line break
    fun findLineStart(line: Int): Int {
        val layout = layout

        var currentLine = line
        var resultLine = 0
        // A line of 0 or below returns offset 0. The result is a character offset, not a line
        // number.
        if (currentLine > 0) {
            resultLine = layout.getLineStart(currentLine)
            if (resultLine > 0) {
                var ch = text.toString()[resultLine - 1]
                while (ch != '\n' && currentLine > 0) {
                    currentLine--
                    resultLine = layout.getLineStart(currentLine)
                    // Stopping at offset 0 or 1 keeps the resultLine - 1 index from going
                    // negative.
                    if (resultLine <= 1) {
                        return resultLine
                    }
                    ch = text.toString()[resultLine - 1]
                }
            }
        }
        return resultLine
    }

    override fun onStyleClick(style: FormatStyle) {
        // Clicks are ignored unless this view has focus, so when several inputs listen to one
        // toolbar, only the focused one reacts.
        if (!isFocused) {
            return
        }
        // The when is used as an expression over FormatStyle, so every constant must be mapped; a
        // new style will not compile until it is added here.
        val tagItem: InputFormatter = when (style) {
            FormatStyle.HEADING_LEVEL_3 -> headingLevel3Style
            FormatStyle.HEADING_LEVEL_2 -> headingLevel2Style
            FormatStyle.BOLD -> boldStyle
            FormatStyle.ITALIC -> italicStyle
            FormatStyle.UNDERLINE -> underlineStyle
            FormatStyle.STRIKETHROUGH -> strikethroughStyle
            FormatStyle.SPOILER -> spoilerStyle
            FormatStyle.ALIGN_LEFT -> normalAlignmentStyle
            FormatStyle.ALIGN_CENTER -> centerAlignmentStyle
            FormatStyle.ALIGN_RIGHT -> oppositeAlignmentStyle
            FormatStyle.NUMBERED_LIST -> orderListStyle
            FormatStyle.BULLET_LIST -> bulletListStyle
            FormatStyle.BLOCK_QUOTE -> blockQuoteStyle
            FormatStyle.HORIZONTAL_RULE -> horizontalRuleStyle
            FormatStyle.IMAGE -> imageStyle
        }
        // An exception from toggle is printed and swallowed, and the button is still refreshed
        // afterwards.
        try {
            tagItem.toggle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only ToggleableStyle formatters expose isActive; for the others the button is left as it
        // was.
        if (tagItem is ToggleableStyle) {
            updateToolbarButton(style, tagItem.isActive)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            // Restoring saved state replaces the text, so the watcher is told to skip that change.
            // A null state restores nothing, so the flag is left alone.
            textWatcher.suppressNext = true
        }
        super.onRestoreInstanceState(state)
    }

    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (editorToolbar == null) {
            return
        }

        val content = text ?: return

        // For a collapsed caret past position 0, the query covers the character before it. With
        // the caret at 5, spans on 4..5 are checked, so the style of the preceding character is
        // reported. Ranges and a caret at 0 use selStart..selEnd as given.
        val spans = content.getSpans(
            if (selStart > 0 && selStart == selEnd) selStart - 1 else selStart,
            if (selStart > 0 && selStart == selEnd) selStart else selEnd,
            CharacterStyle::class.java
        )

        var bolds: CharacterStyle? = null
        for (bold in spans.filter { it is BoldSpan }) {
            // For a collapsed caret, any span the query returned counts. For a range, the span
            // must cover the whole selection: a bold span on 0..5 does not count for selection
            // 2..8.
            if ((selStart > 0 && selStart == selEnd) ||
                (
                        content.getSpanStart(bold) <= selStart &&
                                content.getSpanEnd(bold) >= selEnd
                        )
            ) {
                bolds = bold
                break
            }
        }
        // selStart is -1 when there is no selection, and then the button and the formatter state
        // are left untouched.
        if (selStart != -1) {
            updateToolbarButton(FormatStyle.BOLD, bolds != null)
            boldStyle.isActive = bolds != null
        }

        var italic: CharacterStyle? = null
        for (bold in spans.filter { it is ItalicSpan }) {
            if ((selStart > 0 && selStart == selEnd) ||
                (
                        content.getSpanStart(bold) <= selStart &&
                                content.getSpanEnd(bold) >= selEnd
                        )
            ) {
                italic = bold
                break
            }
        }
        if (selStart != -1) {
            updateToolbarButton(FormatStyle.ITALIC, italic != null)
            italicStyle.isActive = italic != null
        }

        // The filter matches the platform UnderlineSpan class with is, so any subclass of it also
        // counts as underline.
        var underline: CharacterStyle? = null
        for (bold in spans.filter { it is UnderlineSpan }) {
            if ((selStart > 0 && selStart == selEnd) ||
                (
                        content.getSpanStart(bold) <= selStart &&
                                content.getSpanEnd(bold) >= selEnd
                        )
            ) {
                underline = bold
                break
            }
        }
        if (selStart != -1) {
            updateToolbarButton(FormatStyle.UNDERLINE, underline != null)
            underlineStyle.isActive = underline != null
        }

        var strikethrough: CharacterStyle? = null
        for (bold in spans.filter { it is StrikethroughSpan }) {
            if ((selStart > 0 && selStart == selEnd) ||
                (
                        content.getSpanStart(bold) <= selStart &&
                                content.getSpanEnd(bold) >= selEnd
                        )
            ) {
                strikethrough = bold
                break
            }
        }
        if (selStart != -1) {
            updateToolbarButton(FormatStyle.STRIKETHROUGH, strikethrough != null)
            strikethroughStyle.isActive = strikethrough != null
        }

        // Without the spoiler flag this check is skipped, so spoilerStyle is neither created nor
        // updated here.
        if (spoilerEnabled) {
            var spoiler: CharacterStyle? = null
            for (bold in spans.filter { it is ToggleSpan }) {
                if ((selStart > 0 && selStart == selEnd) ||
                    (
                            content.getSpanStart(bold) <= selStart &&
                                    content.getSpanEnd(bold) >= selEnd
                            )
                ) {
                    spoiler = bold
                    break
                }
            }
            if (selStart != -1) {
                updateToolbarButton(FormatStyle.SPOILER, spoiler != null)
                spoilerStyle.isActive = spoiler != null
            }
        }
    }

    /**
     * A null list still replaces mFormats but leaves the current text unchanged.
     */
    fun setFormats(formats: List<TextFormat>?, formatter: RichTextBuilder) {
        mFormats = formats
        formats?.let {
            val sb = formatter.buildText(it)
            setSpanned(sb)
        }
    }

    fun updateToolbarButton(style: FormatStyle, isActive: Boolean) {
        // Returns quietly when no toolbar is set or when the toolbar has no item for this style.
        val item = editorToolbar?.items?.get(style) ?: return
        item.button?.let { button ->
            // Theme color attributes for the active and the normal icon
            val iconColorAttr = if (isActive) 2130968902 else 2130969983
            button.iconTint = ColorStateList.valueOf(resolveThemeColor(item.toolbar.context, iconColorAttr))
        }
        item.button?.let { button ->
            button.backgroundTintList = if (isActive) {
                // An active button gets the same color as its icon on the background, at alpha 20
                // out of 255 (about 8% opacity). An inactive button gets a transparent background.
                ColorStateList.valueOf(resolveThemeColor(item.toolbar.context, 2130968902)).withAlpha(20)
            } else {
                ColorStateList.valueOf(Color.TRANSPARENT)
            }
        }
    }

    private var _editorToolbar: InputToolbar? = null
    var editorToolbar: InputToolbar?
        get() {
            return _editorToolbar
        }
        set(value) {
            this._editorToolbar = value

            _editorToolbar?.let { toolbar ->
                if (!toolbar.listeners.contains(this)) {
                    toolbar.listeners.add(this)
                }
            }
            _editorToolbar?.let { targetEditorToolbar ->
                tagStyles.clear()
                // Styles are appended in a fixed group order: headings, text styles, spoiler,
                // alignments, lists, then block quote.
                targetEditorToolbar.run {
                    if( heading ) {
                        tagStyles.addAll( listOf( headingLevel2Style, headingLevel3Style ) )
                    }
                    if( textStyles ) {
                        tagStyles.addAll( listOf( boldStyle, italicStyle, underlineStyle, strikethroughStyle ) )
                    }
                    if( spoiler ) {
                        tagStyles.add( spoilerStyle )
                        spoilerEnabled = true
                    }
                    if( aligns ) {
                        tagStyles.addAll( listOf( normalAlignmentStyle, centerAlignmentStyle, oppositeAlignmentStyle ) )
                    }
                    if( listItems ) {
                        tagStyles.addAll( listOf( orderListStyle, bulletListStyle ) )
                    }
                    if( blockquote ) {
                        tagStyles.add( blockQuoteStyle )
                    }
                }
            }
        }

    /**
     * Gives the layout line of the selection start, or -1 when there is no layout or no selection.
     */
    fun getSelectionLine() = getLineForOffset2(selectionStart)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
