// Stand-in for eightbitlab.com.blurview.BlurViewFacade (BlurView library; JitPack only, not served here):
// the chained setters of a set-up BlurView.
package eightbitlab.com.blurview;

import androidx.annotation.ColorInt;

public interface BlurViewFacade {
    BlurViewFacade setBlurEnabled(boolean enabled);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setOverlayColor(@ColorInt int overlayColor);
}
