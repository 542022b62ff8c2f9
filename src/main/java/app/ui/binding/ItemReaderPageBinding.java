package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import ru.zenvavo.R;
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout;

/**
 * View binding of item_reader_page (one page of the pager reader); the root is the page layout.
 */
public final class ItemReaderPageBinding implements ViewBinding {
    @NonNull
    public final ReaderPageLayout rootView;

    public ItemReaderPageBinding(@NonNull ReaderPageLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ReaderPageLayout getRoot() {
        return rootView;
    }

    /** The page layout, which is the root view itself. */
    @NonNull
    public ReaderPageLayout getPageLayout() {
        return rootView;
    }

    @NonNull
    public static ItemReaderPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderPageBinding bind(@NonNull View root) {
        return new ItemReaderPageBinding((ReaderPageLayout) root);
    }
}
