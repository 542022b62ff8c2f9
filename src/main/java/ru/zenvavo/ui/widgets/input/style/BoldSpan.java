/*
 * StyleSpan subclass that passes its style straight to StyleSpan and adds nothing.
 */
package ru.zenvavo.ui.widgets.input.style;

import android.text.style.StyleSpan;

public final class BoldSpan extends StyleSpan {
    public BoldSpan(int style) {
        super(style);
    }
}
