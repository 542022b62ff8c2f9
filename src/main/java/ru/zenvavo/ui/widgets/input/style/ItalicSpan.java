/*
 * StyleSpan subclass that forwards its style unchanged and adds no behaviour.
 */
package ru.zenvavo.ui.widgets.input.style;

import android.text.style.StyleSpan;

public final class ItalicSpan extends StyleSpan {
    public ItalicSpan(int style) {
        super(style);
    }
}
