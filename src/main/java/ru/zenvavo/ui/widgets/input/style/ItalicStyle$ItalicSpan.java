package ru.zenvavo.ui.widgets.input.style;

import android.text.style.StyleSpan;

/**
 * Acts exactly like a plain StyleSpan. Only its class tells it apart from other StyleSpans.
 */
public final class ItalicStyle$ItalicSpan extends StyleSpan {
    public ItalicStyle$ItalicSpan(int style) {
        super(style);
    }
}
