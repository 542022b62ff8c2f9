package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import ru.zenvavo.R;

/**
 * View binding of item_reader_end (the end page of a chapter in the pager reader).
 */
public final class ItemReaderEndBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton nextButton;

    public ItemReaderEndBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull MaterialButton nextButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReaderEndBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderEndBinding bind(@NonNull View root) {
        return new ItemReaderEndBinding((FrameLayout) root,
                (TextView) root.findViewById(R.id.reader_row_title),
                (TextView) root.findViewById(R.id.reader_row_message),
                (MaterialButton) root.findViewById(R.id.reader_row_button));
    }
}
