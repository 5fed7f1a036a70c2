package inject;

import dagger.internal.DoubleCheck;

/**
 * Scoping for the hand-restored components.
 */
public final class Providers {
    private Providers() {
    }

    /** The binding builds its value on the first get() and hands out that one afterwards. */
    public static ValueSupplier provide(javax.inject.Provider<?> provider) {
        javax.inject.Provider<?> scoped = DoubleCheck.provider(provider);
        return scoped::get;
    }
}
