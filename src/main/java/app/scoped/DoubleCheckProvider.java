package app.scoped;

/**
 * Memoizing provider that obtains its delegate's value once, using double-checked locking.
 */
public final class DoubleCheckProvider implements ScopedProvider {

    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider delegate;
    public volatile Object value;

    public static ScopedProvider of(ScopedProvider delegate) {
        // An existing memoizing provider is returned as is, so wrapping twice adds no second lock.
        if (delegate instanceof DoubleCheckProvider) {
            return delegate;
        }

        DoubleCheckProvider provider = new DoubleCheckProvider();

        // The sentinel, not null, marks the empty state, so a null result from the delegate is
        // cached too.
        provider.value = UNINITIALIZED;
        provider.delegate = delegate;

        return provider;
    }

    @Override
    public final Object get() {
        // The volatile field is read once; the lock is taken only while no value is stored.
        Object result = value;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value
                // meanwhile.
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // A recursive call may already have stored a value; it has to match this one.
                    Object currentResult = this.value;
                    if (currentResult != UNINITIALIZED && currentResult != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentResult + " & " + result + ". This is likely due "
                                + "to a circular dependency.");
                    }
                    this.value = result;

                    // Releases reference to delegate provider so that it can be GC-ed
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
