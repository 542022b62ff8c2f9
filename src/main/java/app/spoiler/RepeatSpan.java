/*
 * Block tag handler that appends count blank lines for a tag, ignoring the node and the start and
 * end range; a count of zero or less appends none.
 */
package app.spoiler;

import android.text.SpannableStringBuilder;

import comments.html.BlockTagHandler;

import org.jsoup.nodes.Node;

public class RepeatSpan extends BlockTagHandler {
    public final int count;

    public RepeatSpan(int count) {
        this.count = count;
    }

    @Override
    public void apply(Node downloadSortKey, SpannableStringBuilder spannableStringBuilder, int start, int end) {
        for (int i = 0; i < this.count; i++) {
            appendBlankLine(spannableStringBuilder);
        }
    }
}
