package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.zenvavo.ui.widgets.FormattingView;

/**
 * A collection row (layout footer): the title, date, item count and view count texts, then the
 * formatted description. getRoot() returns the LinearLayout.
 */
public final class FooterBinding implements ViewBinding {

    public final LinearLayout root;

    public final FormattingView descriptionView;

    public final TextView textDate;

    public final TextView textTitle;

    public final TextView textItemCount;

    public final TextView textViewCount;

    public FooterBinding(LinearLayout root, FormattingView descriptionView, TextView textDate,
            TextView textTitle, TextView textItemCount, TextView textViewCount) {
        this.root = root;
        this.descriptionView = descriptionView;
        this.textDate = textDate;
        this.textTitle = textTitle;
        this.textItemCount = textItemCount;
        this.textViewCount = textViewCount;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
