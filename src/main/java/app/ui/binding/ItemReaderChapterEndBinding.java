/*
 * Wraps the four child views of an item_reader_chapter_end row (two texts, a siblings container
 * and a button) under its FrameLayout root. inflate creates the row, and bind fetches the children
 * by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import ru.zenvavo.R;

/**
 * View binding of item_reader_chapter_end (the end-of-chapter row of the webtoon reader).
 */
public final class ItemReaderChapterEndBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearLayout siblingsLayout;

    @NonNull
    public final MaterialButton nextButton;

    public ItemReaderChapterEndBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull LinearLayout siblingsLayout, @NonNull MaterialButton nextButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.siblingsLayout = siblingsLayout;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static ItemReaderChapterEndBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_chapter_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderChapterEndBinding bind(@NonNull View root) {
        // Unlike the bindings that use ViewBindings, this fetches each child with plain
        // findViewById and casts it to its widget type. The title and message ids are the same
        // reader_row ids that the chapter-status and title rows use. The root must be a
        // FrameLayout.
        return new ItemReaderChapterEndBinding((FrameLayout) root,
                (TextView) root.findViewById(R.id.reader_row_title),
                (TextView) root.findViewById(R.id.reader_row_message),
                (LinearLayout) root.findViewById(R.id.reader_row_siblings),
                (MaterialButton) root.findViewById(R.id.reader_row_button));
    }
}
