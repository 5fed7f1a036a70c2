package di;

import javax.inject.Provider;

/**
 * Lazily creates and caches the value returned by the delegate
 * {@linkplain Provider#get() provider}.
 */
public final class ScopedProvider implements Provider {
    public static final Object uninitialized = new Object();

    public static Provider of(InstanceProvider delegate) {
        // Avoids double wrapping.
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = uninitialized;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }

    public volatile InstanceProvider delegate;
    public volatile Object instance;

    @Override
    public final Object get() {
        // A local variable is used to avoid the need for a second volatile
        // read if the instance is already initialized.
        Object result = instance;
        if (result == uninitialized) {
            synchronized (this) {
                result = instance;
                if (result == uninitialized) {
                    result = delegate.get();
                    Object currentInstance = instance;
                    if (currentInstance != uninitialized && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". This is likely "
                                + "due to a circular dependency.");
                    }

                    instance = result;
                    // Null out the reference to the provider. We are never going to need it again,
                    // so we can make it eligible
                    // for GC.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
