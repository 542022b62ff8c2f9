/*
 * Supplies typefaces by numeric weight or as four fixed faces; DEFAULT is a single shared
 * DefaultTypefaceProvider.
 */
package app.typeface;

import android.graphics.Typeface;

public interface TypefaceProvider {

    Typeface getTypefaceFor(int weight);

    Typeface getRegular();

    Typeface getMedium();

    Typeface getBold();

    Typeface getLight();

    DefaultTypefaceProvider DEFAULT = new DefaultTypefaceProvider();

}
