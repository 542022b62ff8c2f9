/*
 * Groups a row's LinearLayout root with its ShapeableImageView and title TextView. With no inflate
 * method, it relies on the caller to find and pass all three views, and stores them as given
 * without null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class TitleRowBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ShapeableImageView image;
    public final TextView titleText;

    public TitleRowBinding(final LinearLayout rootLayout, final ShapeableImageView image, final TextView titleText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
