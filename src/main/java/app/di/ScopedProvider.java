package app.di;

import javax.inject.Provider;

/**
 * Provider that creates its value once through the wrapped {@link ScopedProviderSource} and
 * returns the cached value afterwards.
 */
public final class ScopedProvider implements Provider {

    /** Marker for a value that has not been created yet. */
    public static final Object UNINITIALIZED = new Object();
    /**
     * The cached value, or {@link #UNINITIALIZED} before the first call to {@link #get()}.
     */
    public volatile Object instance;

    /** When {@code instance == UNINITIALIZED}, holds the creator, otherwise null. */
    public volatile ScopedProviderSource factory;

    /**
     * Wrapping an existing ScopedProvider again would add a second cache layer, so it is returned
     * as is.
     */
    public static Provider of(ScopedProviderSource factory) {
        if (((Object) factory) instanceof ScopedProvider) {
            // Already a ScopedProvider, don't wrap it.
            return factory;
        }
        ScopedProvider provider = new ScopedProvider();
        // The marker, not null, flags the empty state so a factory may legitimately return null.
        provider.instance = UNINITIALIZED;
        provider.factory = factory;
        return provider;
    }

    @Override
    public Object get() {
        // Double-checked locking: read without the lock first, then again under it.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The factory runs under the lock, so it runs at most once unless it re-enters
                    // get on this thread.
                    result = factory.get();

                    Object currentInstance = instance;
                    // A recursive call through the factory may already have stored a value; a
                    // different second result means a cycle.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning"
                                        + " different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }

                    instance = result;

                    // The factory is no longer needed once the value is cached.
                    factory = null;
                }
            }
        }

        return result;
    }
}
