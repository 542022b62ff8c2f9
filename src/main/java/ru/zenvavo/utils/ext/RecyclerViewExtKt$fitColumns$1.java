package ru.zenvavo.utils.ext;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RecyclerViewExtKt$fitColumns$1 extends GridLayoutManager {

    public RecyclerViewExtKt$fitColumns$1(int spanCount) {
        super(spanCount);
    }

    /**
     * Always returns false, whatever the superclass would return.
     */
    @Override
    public final boolean g1() {
        return false;
    }
}
