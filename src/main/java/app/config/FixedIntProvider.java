package app.config;

import android.content.Context;

import app.lookup.IntLookup;

// Always answers the fixed value for the plain lookup and 0 for the flagged one.
public final class FixedIntProvider implements IntLookup {
    public final int value;

    public FixedIntProvider(int value) {
        this.value = value;
    }

    @Override
    public int lookup(Context ctx, String resName) {
        return value;
    }

    /**
     * The name and flag are ignored; this variant always returns 0, whatever value the constructor
     * received.
     */
    @Override
    public int lookupWithFlag(Context ctx, String resName, boolean ignoreFlag) {
        return 0;
    }
}
