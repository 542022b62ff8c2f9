/*
 * Pairs an ImageViewerLayout root with a ShapeableImageView. getRoot is declared to return
 * ImageViewerLayout, so callers get the root without a cast.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zenvavo.ui.preview.image.ImageViewerLayout;

public final class ImageViewerBinding implements androidx.viewbinding.ViewBinding {
    public final ImageViewerLayout rootView;
    public final ShapeableImageView image;

    /**
     * Both views are stored as given, unchecked.
     */
    public ImageViewerBinding(ImageViewerLayout rootView, ShapeableImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public final ImageViewerLayout getRoot() {
        return rootView;
    }
}
