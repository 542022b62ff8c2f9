// Stand-in for eightbitlab.com.blurview.RenderScriptBlur (BlurView library; JitPack only, not served
// here): the blur before API 31. Nothing is blurred: the bitmap comes back as it was.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(@NonNull Context context) {
    }

    @Override
    public Bitmap blur(@NonNull Bitmap bitmap, float blurRadius) {
        return bitmap;
    }

    @Override
    public void destroy() {
    }
}
