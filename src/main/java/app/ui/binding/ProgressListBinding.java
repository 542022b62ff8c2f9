/*
 * Holds a FrameLayout root with a ReaderProgressView and a RecyclerView, and is built only through
 * the constructor. getRecyclerView and the list field give the same RecyclerView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.zenvavo.ui.reader.widgets.ReaderProgressView;
import androidx.viewbinding.ViewBinding;

public final class ProgressListBinding implements ViewBinding {
    public final FrameLayout root;
    public final ReaderProgressView progress;
    public final RecyclerView list;

    /**
     * Stores the three views as passed, with no null or type checks.
     */
    public ProgressListBinding(FrameLayout frameLayout, ReaderProgressView readerProgressView, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.progress = readerProgressView;
        this.list = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** The list (Kotlin callers read it as recyclerView). */
    public final RecyclerView getRecyclerView() {
        return list;
    }
}
