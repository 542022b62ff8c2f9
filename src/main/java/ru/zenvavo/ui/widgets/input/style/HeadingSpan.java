/*
 * AbsoluteSizeSpan subclass that forwards the size and dip flag unchanged, adding nothing.
 */
package ru.zenvavo.ui.widgets.input.style;

import android.text.style.AbsoluteSizeSpan;

public final class HeadingSpan extends AbsoluteSizeSpan {
    public HeadingSpan(int size, boolean dip) {
        super(size, dip);
    }
}
