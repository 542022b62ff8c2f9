package app.lookup;

import android.content.Context;

/**
 * The version lookup a module loader asks (the part of Play services' dynamite version policy that
 * FixedIntProvider needs): the version of the named module, plain or with a flag.
 */
public interface IntLookup {
    int lookup(Context ctx, String resName);

    int lookupWithFlag(Context ctx, String resName, boolean ignoreFlag);
}
