// Stand-in for eightbitlab.com.blurview.BlurView (BlurView library; JitPack only, not served here):
// a FrameLayout that shows its children unblurred. setupWith keeps the settings it is given; the
// overlay colour is drawn over the children while blur is enabled.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Unlike the library's BlurView, which draws a blurred copy of the root view's content behind its
 * children, this stub never captures or blurs anything and only paints the overlay colour.
 */
public class BlurView extends FrameLayout {
    private final Controller controller = new Controller();

    public BlurView(@NonNull Context context) {
        super(context);
    }

    public BlurView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the view up over rootView with the algorithm; the returned facade chains the other settings. */
    @NonNull
    public BlurViewFacade setupWith(@NonNull ViewGroup rootView, @NonNull BlurAlgorithm algorithm) {
        if (controller.algorithm != null && controller.algorithm != algorithm) {
            controller.algorithm.destroy();
        }
        controller.rootView = rootView;
        controller.algorithm = algorithm;
        controller.enabled = true;
        invalidate();
        return controller;
    }

    @NonNull
    public BlurViewFacade setOverlayColor(@ColorInt int overlayColor) {
        return controller.setOverlayColor(overlayColor);
    }

    @NonNull
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        return controller.setBlurEnabled(enabled);
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        if (controller.enabled && controller.overlayColor != 0) {
            canvas.drawColor(controller.overlayColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller.algorithm != null) {
            controller.algorithm.destroy();
        }
    }

    private final class Controller implements BlurViewFacade {
        ViewGroup rootView;
        BlurAlgorithm algorithm;
        boolean enabled;
        float radius = 16f;
        int overlayColor;

        @Override
        public BlurViewFacade setBlurEnabled(boolean enabled) {
            this.enabled = enabled;
            invalidate();
            return this;
        }

        @Override
        public BlurViewFacade setBlurRadius(float radius) {
            // The radius is only stored here; the library uses it to blur.
            this.radius = radius;
            return this;
        }

        @Override
        public BlurViewFacade setOverlayColor(int overlayColor) {
            if (this.overlayColor != overlayColor) {
                this.overlayColor = overlayColor;
                invalidate();
            }
            return this;
        }
    }
}
