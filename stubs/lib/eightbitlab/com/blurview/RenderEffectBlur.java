// Stand-in for eightbitlab.com.blurview.RenderEffectBlur (BlurView library; JitPack only, not served
// here): the API 31+ blur. Nothing is blurred: the bitmap comes back as it was.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class RenderEffectBlur implements BlurAlgorithm {
    public RenderEffectBlur() {
    }

    @Override
    public Bitmap blur(@NonNull Bitmap bitmap, float blurRadius) {
        return bitmap;
    }

    @Override
    public void destroy() {
    }
}
