/*
 * Gives each thread its own lazily created value of one kind: a Random for kind 0, a strict UTC
 * HTTP-date SimpleDateFormat for kind 1, and 0L for any other kind.
 */
package app.random;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import okhttp3.internal.Util;

public final class PerThreadValue extends ThreadLocal {

    public final int kind;

    public PerThreadValue(int i) {
        this.kind = i;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Random();
            case 1:
                // SimpleDateFormat is not thread-safe, which is why each thread gets its own copy.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects out-of-range fields instead of rolling them over.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(Util.UTC);
                return simpleDateFormat;
            default:
                return 0L;
        }
    }
}
