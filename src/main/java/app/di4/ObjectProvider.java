package app.di4;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Returns a new activity-retained lifecycle on every call.
 */
public final class ObjectProvider implements inject.ValueSupplier {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
