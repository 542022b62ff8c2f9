/*
 * AbsoluteSizeSpan subclass that forwards the size and dip flag and adds no behaviour.
 */
package ru.zenvavo.utils.ui.spans;

import android.text.style.AbsoluteSizeSpan;

public final class LinkSizeSpan extends AbsoluteSizeSpan {
	public LinkSizeSpan(int size, boolean dip) {
		super(size, dip);
	}
}
