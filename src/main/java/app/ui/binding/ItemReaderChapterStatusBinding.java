package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import ru.zenvavo.R;

/**
 * View binding of item_reader_chapter_status (the chapter status row of the webtoon reader).
 */
public final class ItemReaderChapterStatusBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ItemReaderChapterStatusBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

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
        return new ItemReaderChapterStatusBinding((FrameLayout) root);
    }
}
