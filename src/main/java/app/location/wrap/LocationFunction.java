/*
 * Adapts one r_2 instance to a FunctionWithThrowable over a LocationManager. The kind value picks
 * which of its two static helpers apply forwards to.
 */
package app.location.wrap;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;

public final class LocationFunction implements FunctionWithThrowable {
    public final r_2 target;
    public final int kind;

    public LocationFunction(r_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 calls r_2.b, and any other value, such as 1 or -1, calls r_2.a. In both cases obj
        // must be a LocationManager, or the cast throws.
        switch (kind) {
            case 0 -> {
                return r_2.b(target, (LocationManager) obj);
            }
            default -> {
                return r_2.a(target, (LocationManager) obj);
            }
        }
    }
}
