package app.di;

import app.components.RetainedLifecycleHolder;
import app.scoped.ScopedProvider;

public final class LibraryProvider implements ScopedProvider {
    @Override
    public final Object get() {
        // Creates a new RetainedLifecycleHolder on every call, with no caching here.
        return new RetainedLifecycleHolder();
    }
}
