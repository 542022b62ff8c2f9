package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;

/**
 * The NestedScrollView is the root returned by getRoot(). The container and slider are kept alongside it
 * without any checks.
 */
public final class SliderScrollBinding implements ViewBinding {

    public final NestedScrollView root;


    public final LinearLayout container;

    public final Slider slider;
    public SliderScrollBinding(NestedScrollView root, LinearLayout container, Slider slider) {
        this.root = root;

        this.container = container;
        this.slider = slider;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
