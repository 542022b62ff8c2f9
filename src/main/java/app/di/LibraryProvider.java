package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import app.scoped.ScopedProvider;

public final class LibraryProvider implements ScopedProvider {
    @Override
    public final Object get() {
        // Creates a new RetainedLifecycleImpl on every call, with no caching here.
        return new RetainedLifecycleImpl();
    }
}
