// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView library; JitPack only, not served here).
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BlurAlgorithm {
    /** The blurred bitmap (the stand-ins return the input unchanged). */
    Bitmap blur(@NonNull Bitmap bitmap, float blurRadius);

    void destroy();
}
