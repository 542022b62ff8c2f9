/*
 * Static one-line wrappers that apply a fixed platform value to a Typeface, an ImageDecoder or
 * window layout params.
 */
package app.ui2;

import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.view.WindowManager;

public abstract class ImageDecodeHelper {
    public static Typeface boldenTypeface(Typeface typeface) {
        // Weight 600 on the 100 to 900 scale, with italic off.
        return Typeface.create(typeface, 600, false);
    }

    // Only casts; fails when obj is not an ImageDecoder.Source.
    public static void checkImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }

    public static void setShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void useLowRamMemoryPolicy(ImageDecoder imageDecoder) {
        // 0 is ImageDecoder.MEMORY_POLICY_LOW_RAM.
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void useHardwareAllocator(ImageDecoder imageDecoder) {
        // 3 is ImageDecoder.ALLOCATOR_HARDWARE.
        imageDecoder.setAllocator(3);
    }

    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE.
        imageDecoder.setAllocator(1);
    }
}
