package ru.zenvavo.utils.ext;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RecyclerViewExtKt$fitColumns$1 extends GridLayoutManager {

    public RecyclerViewExtKt$fitColumns$1(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Never scrolls vertically: the grid is fitted into its parent list.
     */
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
