/*
 * Holds the FrameLayout root of an item_reader_title row and its single title text, which bind
 * finds by id after inflate creates the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import ru.zenvavo.R;

/**
 * View binding of item_reader_title (the chapter title row of the pager reader).
 */
public final class ItemReaderTitleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    public ItemReaderTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static ItemReaderTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderTitleBinding bind(@NonNull View root) {
        // The title uses the reader_row_title id that the chapter-end and chapter-status rows also
        // use. The root must be a FrameLayout.
        return new ItemReaderTitleBinding((FrameLayout) root,
                (TextView) root.findViewById(R.id.reader_row_title));
    }
}
