package spans

import android.text.Layout
import android.text.style.AlignmentSpan

/**
 * Paragraph alignment of rich text by kind: 0 aligns to the opposite (right) edge, any other kind
 * centres.
 */
class TextAlignSpan(private val kind: Int) : AlignmentSpan {
    override fun getAlignment(): Layout.Alignment = when (kind) {
        0 -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_CENTER
    }
}
