/*
 * Builds a new formatting object for a StyledTextInput on each call, chosen by an integer code, so
 * it can be passed wherever a Function0 is expected. Codes 0 to 14 map to bold, strikethrough,
 * SpoilerStyle, two HeadingStyle levels, three alignments, lists, quotes, a horizontal rule, a
 * StyledTextWatcher and italic. Any other code, including a negative one, yields underline. The
 * result is typed Any, so callers cast it to the class they expect.
 */
package app.editor

import android.text.Layout
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import app.richtext.format.AlignmentWatcher
import app.richtext.format.BoldFormatter
import app.richtext.format.HeadingStyle
import app.richtext.format.HorizontalRuleStyle
import app.richtext.format.ItalicStyle
import app.richtext.format.ListStyle
import app.richtext.format.NumberedListFormatter
import app.richtext.format.QuoteStyle
import app.richtext.format.QuoteWatcher
import app.richtext.format.MarkupFormatter as SpoilerStyle
import app.richtext.format.StrikethroughStyle
import app.richtext.format.UnderlineStyle
import app.spans.ToggleSpan
import kotlin.jvm.functions.Function0
import ru.zenvavo.ui.widgets.input.StyledTextInput
import ru.zenvavo.ui.widgets.input.style.BoldSpan
import ru.zenvavo.ui.widgets.input.style.ItalicSpan

internal class StyleActionFactory(editor: StyledTextInput, type: Int) : Function0<Any> {
    /**
     * Fixed at construction; it alone decides which object invoke returns.
     */
    private val type: Int
    private val editor: StyledTextInput
    override fun invoke(): Any {
        // Every call constructs a new object, so repeated invocations return distinct instances.
        // Code 2 pairs SpoilerStyle with ToggleSpan, and codes 3 and 4 differ only in the number,
        // 24 or 20, passed to HeadingStyle.
        return when (type) {
            1 -> StrikethroughStyle(
                editor,
                StrikethroughSpan::class.java,
                FormatStyle.STRIKETHROUGH
            )
            2 -> SpoilerStyle(editor, ToggleSpan::class.java, FormatStyle.SPOILER)
            0 -> BoldFormatter(
                editor, BoldSpan::class.java,
                FormatStyle.BOLD
            )
            3 -> HeadingStyle(editor, 24)
            4 -> HeadingStyle(editor, 20)
            // Codes 5, 6 and 7 select normal, centre and opposite alignment from Layout.Alignment.
            5 -> AlignmentWatcher(
                editor, Layout.Alignment.ALIGN_NORMAL
            )
            6 -> AlignmentWatcher(
                editor, Layout.Alignment.ALIGN_CENTER
            )
            7 -> AlignmentWatcher(
                editor, Layout.Alignment.ALIGN_OPPOSITE
            )
            8 -> NumberedListFormatter(editor)
            9 -> QuoteStyle(editor)
            10 -> QuoteWatcher(editor)
            11 -> HorizontalRuleStyle(editor)
            12 -> ListStyle(editor)
            13 -> StyledTextWatcher(editor)
            14 -> ItalicStyle(
                editor, ItalicSpan::class.java,
                FormatStyle.ITALIC
            )
            else -> UnderlineStyle(editor, UnderlineSpan::class.java, FormatStyle.UNDERLINE)
        }
    }

    /**
     * Copies the constructor arguments into the fields; this runs at construction, before invoke
     * can be called.
     */
    init {
        this.editor = editor
        this.type = type
    }
}
