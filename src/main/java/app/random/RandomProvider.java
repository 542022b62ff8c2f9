/*
 * Creates shared random helpers once, in the static initializer. Below SDK 34 the thread-local
 * source is used; at 34 and above, or when sdkInt is null, the platform source is used.
 */
package app.random;

import app.random.platform.PlatformRandomSource;
import app.runtime.AndroidVersion;

public abstract class RandomProvider {

    public static final RandomUtils defaults;

    public static final RandomSource platformSource;

    static {
        defaults = new RandomUtils();
        Integer sdkInt = AndroidVersion.sdkInt;
        boolean legacy = false;
        // A null sdkInt leaves legacy false, so it selects the platform source.
        if (sdkInt != null && sdkInt.intValue() < 34) {
            legacy = true;
        }
        platformSource = legacy ? new ThreadLocalRandomSource() : new PlatformRandomSource();
    }
}
