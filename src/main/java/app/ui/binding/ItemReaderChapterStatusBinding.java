/*
 * Holds the FrameLayout root of an item_reader_chapter_status row and its title and message texts.
 * inflate builds the row, and bind fills the fields by id.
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
 * View binding of item_reader_chapter_status (the moderation status row of a chapter in the reader).
 */
public final class ItemReaderChapterStatusBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    public ItemReaderChapterStatusBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the row detached, then adds it to parent only when asked, so parent must be
     * non-null in that case.
     */
    @NonNull
    public static ItemReaderChapterStatusBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_chapter_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderChapterStatusBinding bind(@NonNull View root) {
        // The ids match those of the chapter-end row's title and message. The root must be a
        // FrameLayout for the cast to succeed.
        return new ItemReaderChapterStatusBinding((FrameLayout) root,
                (TextView) root.findViewById(R.id.reader_row_title),
                (TextView) root.findViewById(R.id.reader_row_message));
    }
}
