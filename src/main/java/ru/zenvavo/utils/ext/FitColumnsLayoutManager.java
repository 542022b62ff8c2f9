package ru.zenvavo.utils.ext;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FitColumnsLayoutManager extends GridLayoutManager {

    public FitColumnsLayoutManager(Context context, int spanCount) {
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
