package app.typeface;

import android.graphics.Typeface;
import android.os.Build;

import app.compat.TypefaceWeights;

/**
 * Every fixed-weight getter returns null; only getTypefaceFor yields a typeface.
 */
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
        // Weight-based creation needs API 28 (P); older releases take the fallback path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return TypefaceWeights.create(Typeface.DEFAULT, weight);
        }
        return TypeReference.getFallbackTypeface(this, weight);
    }
}
