/*
 * Maps a numeric weight to a typeface. From API 28 it asks the platform for the default family at
 * that weight, not italic. On earlier releases it buckets the weight among four getters, which all
 * return null in this class.
 */
package app.typeface;

import android.graphics.Typeface;
import android.os.Build;


public final class DefaultTypefaceProvider implements TypefaceProvider {
    @Override
    public final Typeface getBold() {
        return null;
    }

    @Override
    public final Typeface getLight() {
        return null;
    }

    @Override
    public final Typeface getMedium() {
        return null;
    }

    @Override
    public final Typeface getRegular() {
        return null;
    }

    @Override
    public final Typeface getTypefaceFor(int weight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Typeface.create(Typeface.DEFAULT, weight, false);
        }
        // Older releases pick the nearest of the four fixed faces.
        if (weight >= 0 && weight < 300) {
            return getLight();
        } else if (weight >= 300 && weight < 500) {
            return getRegular();
        } else if (weight >= 500 && weight < 600) {
            return getMedium();
        }
        return getBold();
    }
}
